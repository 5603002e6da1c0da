/*
 * Turns one a0_2 value into a no-argument callback for one of thirteen UnsungAppKt actions chosen
 * by kind: dismissing the sync phrase, picking a new chat mode, or opening or closing a dialog,
 * menu, sheet, confirmation or details view.
 */
package ai.rentara.unsung.ui.screens;

import S.a0_2;

public final class UnsungActionThunk implements Q4.a_2 {
    // selects which target the call is forwarded to
    public final int kind;
    public final a0_2 arg;

    public UnsungActionThunk(a0_2 arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override // Q4.a_2
    public final Object invoke() {
        switch (this.kind) {
            // Open and close actions come in pairs. Each odd kind from 3 to 11 opens, and the kind
            // after it closes; for example, kind 4 closes the dialog that kind 3 opens. Kind 12 or
            // higher, or a negative kind, closes details.
            case 0:
                return UnsungAppKt$CrossDeviceSyncSettings$5.dismissPhraseAction(this.arg);
            case 1:
                return UnsungAppKt$NewChatDialog$3.selectContacts(this.arg);
            case 2:
                return UnsungAppKt$NewChatDialog$3.selectNewNumber(this.arg);
            case 3:
                return UnsungAppKt.openDialog(this.arg);
            case 4:
                return UnsungAppKt.closeDialog(this.arg);
            case 5:
                return UnsungAppKt.openMenu(this.arg);
            case 6:
                return UnsungAppKt.closeMenu(this.arg);
            case 7:
                return UnsungAppKt.openSheet(this.arg);
            case 8:
                return UnsungAppKt.closeSheet(this.arg);
            case 9:
                return UnsungAppKt.openConfirmation(this.arg);
            case 10:
                return UnsungAppKt.closeConfirmation(this.arg);
            case 11:
                return UnsungAppKt.openDetails(this.arg);
            default:
                return UnsungAppKt.closeDetails(this.arg);
        }
    }
}
