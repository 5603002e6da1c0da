/*
 * Maps one argument through one of seven UnsungAppKt functions chosen by kind: an inbox filter
 * label, a retention label, a formatted entry, or a key for a message, a text, a conversation or a
 * contact.
 */
package ai.rentara.unsung.ui.screens;

import Q4.c;

import Y4.h_2;

import ai.rentara.unsung.data.db.ContactEntity;
import ai.rentara.unsung.data.db.ConversationEntity;
import ai.rentara.unsung.data.db.MessageEntity;

public final class EntityMapper implements c {
    // selects which target the call is forwarded to
    public final int kind;

    public EntityMapper(int kind) {
        this.kind = kind;
    }

    @Override // Q4.c
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return UnsungAppKt.inboxFilterLabel((InboxFilter) arg);
            case 1:
                return UnsungAppKt$DeletedRetentionSettings$1.retentionLabel((Integer) arg);
            case 2:
                return UnsungAppKt.formatEntry((h_2) arg);
            case 3:
                return UnsungAppKt.messageKey((MessageEntity) arg);
            case 4:
                return UnsungAppKt.textKey((String) arg);
            case 5:
                return UnsungAppKt.conversationKey((ConversationEntity) arg);
            default:
                return UnsungAppKt.contactKey((ContactEntity) arg);
        }
    }
}
