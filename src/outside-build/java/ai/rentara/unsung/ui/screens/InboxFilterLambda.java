/*
 * Wraps one of two calls in a single Function1. Each constructor fixes mode and fills subject and
 * extras with the values its target needs, and invoke casts them back and passes the incoming
 * Scope as the last argument.
 */
package ai.rentara.unsung.ui.screens;

import lists.Scope;

import kotlin.jvm.functions.Function1;

import ai.rentara.unsung.data.db.ConversationEntity;

import java.util.List;
import java.util.Map;

public final class InboxFilterLambda implements Function1 {
    // 0 builds the inbox filter content, 1 builds the conversation content
    public final int mode;
    public final Object subject;
    public final Object extras;
    public final Function1 onResult;

    /**
     * The argument order differs between the two constructors: here the callback comes second and
     * the map last, while the other takes the callback last.
     */
    public InboxFilterLambda(InboxFilter inboxFilter, Function1 onResult, Map map) {
        this.mode = 0;
        this.subject = inboxFilter;
        this.onResult = onResult;
        this.extras = map;
    }

    public InboxFilterLambda(ConversationEntity conversationEntity, List list, Function1 onResult) {
        this.mode = 1;
        this.subject = conversationEntity;
        this.extras = list;
        this.onResult = onResult;
    }

    @Override
    public final Object invoke(Object scopeArg) {
        int i = this.mode;
        // The cast runs before the switch, so an argument that is not a Scope fails in both modes.
        Scope viewModel = (Scope) scopeArg;
        switch (i) {
            case 0:
                return UnsungAppKt.S((InboxFilter) this.subject, this.onResult, (Map) this.extras, viewModel);
            default:
                return UnsungAppKt.u0((ConversationEntity) this.subject, (List) this.extras, this.onResult, viewModel);
        }
    }
}
