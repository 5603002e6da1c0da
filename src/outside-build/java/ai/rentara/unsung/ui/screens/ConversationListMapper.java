/*
 * Captures a list mode, a conversation entity and three c handlers. Each one-argument invoke
 * passes them, with the argument cast to C1_2, to UnsungAppKt.conversationRowContent.
 */
package ai.rentara.unsung.ui.screens;

import P.C1_2;

import Q4.c;

import ai.rentara.unsung.data.db.ConversationEntity;

public final class ConversationListMapper implements c {
    public final ConversationListMode mode;
    public final c handler;
    public final ConversationEntity entity;
    public final c firstHandler;
    public final c secondHandler;

    public ConversationListMapper(ConversationListMode mode, c handler, ConversationEntity entity, c firstHandler, c secondHandler) {
        this.mode = mode;
        this.handler = handler;
        this.entity = entity;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
    }

    @Override // Q4.c
    public final Object invoke(Object arg) {
        // An argument of any other type throws ClassCastException. The captured values go through
        // unchanged on every call.
        C1_2 scope = (C1_2) arg;
        return UnsungAppKt.conversationRowContent(this.mode, this.handler, this.entity, this.firstHandler, this.secondHandler, scope);
    }
}
