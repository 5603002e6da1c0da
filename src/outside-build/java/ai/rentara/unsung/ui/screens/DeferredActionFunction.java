/*
 * A no-argument action that captures two values and, depending on kind, sends and clears the
 * composer, copies diagnostics text, selects a contact for a new chat or handles a swiped
 * conversation.
 */
package ai.rentara.unsung.ui.screens;

import D0.u0_2;

import Q4.c;

import S.a0_2;

import ai.rentara.unsung.data.db.ContactEntity;
import ai.rentara.unsung.data.db.ConversationEntity;

public final class DeferredActionFunction implements Q4.a_2 {
  public final int kind;
  public final Object first;
  public final Object second;
  public DeferredActionFunction(Object first, int kind, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return UnsungAppKt$ChatComposer$1.sendAndClear((c) first, (a0_2) second);
      case 1:
        return UnsungAppKt$DiagnosticsDialog$1.copyDiagnostics((u0_2) first, (String) second);
      case 2:
        return UnsungAppKt$NewChatDialog$3.selectContact((Q4.e_2) first, (ContactEntity) second);
      // Any kind above 2 takes this branch; first and second must match the casts used by the
      // chosen kind.
      default: return UnsungAppKt$SwipeConversationRow$2.handleConversation((c) first, (ConversationEntity) second);
    }
  }
}
