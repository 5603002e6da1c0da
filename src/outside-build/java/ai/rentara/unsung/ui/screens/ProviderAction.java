/*
 * Acts as a stateless factory callback: each invoke calls one of six UnsungAppKt create functions,
 * chosen by kind, and returns its result.
 */
package ai.rentara.unsung.ui.screens;

public final class ProviderAction implements Q4.a_2 {
    // selects which target the call is forwarded to
    public final int kind;

    public ProviderAction(int kind) {
        this.kind = kind;
    }

    @Override // Q4.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return UnsungAppKt.createDialogState();
            case 1:
                return UnsungAppKt.createMenuState();
            case 2:
                return UnsungAppKt.createQueryState();
            case 3:
                return UnsungAppKt.createSelectionState();
            case 4:
                return UnsungAppKt.createSheetState();
            // Kinds of 5 or more, and negative kinds, create the mode state.
            default:
                return UnsungAppKt.createModeState();
        }
    }
}
