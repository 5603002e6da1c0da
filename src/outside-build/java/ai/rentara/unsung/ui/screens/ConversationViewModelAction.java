/*
 * Turns a ConversationViewModel into a no-argument callback for one of five view-model operations.
 * Kinds 0 and 1 use the UnsungAppKt$UnsungApp$11 helpers, 2 and 3 use the
 * UnsungAppKt$UnsungApp$11$3 helpers, and any other kind refreshes conversations.
 */
package ai.rentara.unsung.ui.screens;

public final class ConversationViewModelAction implements Q4.a_2 {
    // selects which target the call is forwarded to
    public final int kind;
    public final ConversationViewModel model;

    public ConversationViewModelAction(ConversationViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override // Q4.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return UnsungAppKt$UnsungApp$11.requestUpdateCheck(this.model);
            case 1:
                return UnsungAppKt$UnsungApp$11.openSearchTab(this.model);
            case 2:
                return UnsungAppKt$UnsungApp$11$3.checkForUpdates(this.model);
            case 3:
                return UnsungAppKt$UnsungApp$11$3.openSearchTab(this.model);
            // Kinds below 0 or above 3 all refresh.
            default:
                return UnsungAppKt.refreshConversations(this.model);
        }
    }
}
