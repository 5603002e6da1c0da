/*
 * Pairs a Q4.a_2 producer with a ConversationViewModel. When invoked, it passes both to a
 * runAndSyncInbox helper: the UnsungAppKt$UnsungApp$11 one for kind 0, the
 * UnsungAppKt$UnsungApp$11$3 one for any other kind.
 */
package ai.rentara.unsung.ui.screens;

public final class ViewModelCombinedAction implements Q4.a_2 {
    // selects which target the call is forwarded to
    public final int kind;
    public final Q4.a_2 producer;
    public final ConversationViewModel model;

    public ViewModelCombinedAction(Q4.a_2 producer, ConversationViewModel model, int kind) {
        this.kind = kind;
        this.producer = producer;
        this.model = model;
    }

    @Override // Q4.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return UnsungAppKt$UnsungApp$11.runAndSyncInbox(this.producer, this.model);
            default:
                return UnsungAppKt$UnsungApp$11$3.runAndSyncInbox(this.producer, this.model);
        }
    }
}
