/*
 * Captures two Object values and, on each one-argument invoke, does one of three things. Kind 0
 * applies a changed sync phrase, kind 1 exports a ConversationEntity to a Uri using a Context, and
 * any other kind handles a C.u_2 value with a List and a Q4.e_2.
 */
package ai.rentara.unsung.ui.screens;

import Q4.c;

import S.a0_2;

import ai.rentara.unsung.data.db.ConversationEntity;

import android.content.Context;
import android.net.Uri;

import java.util.List;

public final class UnsungValueHandler implements c {
    // selects which target the call is forwarded to
    public final int kind;
    public final Object first;
    public final Object second;

    public UnsungValueHandler(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // Q4.c
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                String str = (String) arg;
                return UnsungAppKt$CrossDeviceSyncSettings$6.phraseChangeAction((c) this.first, (a0_2) this.second, str);
            case 1:
                Uri uri = (Uri) arg;
                return UnsungAppKt.exportConversation((Context) this.first, (ConversationEntity) this.second, uri);
            default:
                C.u_2 sheetValue = (C.u_2) arg;
                return UnsungAppKt.onSheetValueChange((List) this.first, (Q4.e_2) this.second, sheetValue);
        }
    }
}
