/*
 * A one-argument action bound to a target; its kind chooses what the argument updates: 0 the inbox
 * filter, 1 the composer text, 2 the new-chat query, 3 the new-chat number, and any other kind a
 * result value.
 */
package ai.rentara.unsung.ui.screens;

import Q4.c;

import S.a0_2;

public final class UnsungAppActionFunction implements c {
  public final int kind;
  public final a0_2 target;
  public UnsungAppActionFunction(a0_2 target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke(Object value) {
    switch (kind) {
      case 0:
        return UnsungAppKt.selectInboxFilter(this.target, (InboxFilter) value);
      case 1:
        return UnsungAppKt$ChatComposer$1.updateText(this.target, (String) value);
      case 2:
        return UnsungAppKt$NewChatDialog$3.updateQuery(this.target, (String) value);
      case 3:
        return UnsungAppKt$NewChatDialog$3.updateNumber(this.target, (String) value);
      default: return UnsungAppKt.updateFromResult(this.target, (g.a_2) value);
    }
  }
}
