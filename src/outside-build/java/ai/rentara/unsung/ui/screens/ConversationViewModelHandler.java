/*
 * Adapts a ConversationViewModel into one-argument callbacks for tab selection, search query
 * changes, archiving and unarchiving. Kinds 0 to 3 go to the UnsungAppKt$UnsungApp$11 helpers and
 * 4 to 7 to the matching UnsungAppKt$UnsungApp$11$3 helpers; each helper receives the model with
 * the argument.
 */
package ai.rentara.unsung.ui.screens;

import Q4.c;

public final class ConversationViewModelHandler implements c {
    // selects which target the call is forwarded to
    public final int kind;
    public final ConversationViewModel model;

    public ConversationViewModelHandler(ConversationViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override // Q4.c
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return UnsungAppKt$UnsungApp$11.selectTab(this.model, (UnsungTab) arg);
            case 1:
                return UnsungAppKt$UnsungApp$11.updateSearchQuery(this.model, (String) arg);
            case 2:
                return UnsungAppKt$UnsungApp$11.archiveConversation(this.model, (String) arg);
            case 3:
                return UnsungAppKt$UnsungApp$11.unarchiveConversation(this.model, (String) arg);
            case 4:
                return UnsungAppKt$UnsungApp$11$3.selectTab(this.model, (UnsungTab) arg);
            case 5:
                return UnsungAppKt$UnsungApp$11$3.setSearchQuery(this.model, (String) arg);
            case 6:
                return UnsungAppKt$UnsungApp$11$3.archiveConversation(this.model, (String) arg);
            default:
                return UnsungAppKt$UnsungApp$11$3.unarchiveConversation(this.model, (String) arg);
        }
    }
}
