/*
 * Keeps two values, four D4.e_2 fields and a count, and on invoke casts them to render a
 * conversation row (kind 0) or the tab actions (any other kind). For a row they become a
 * ConversationEntity, a ConversationListMode and four c values; for tab actions they become an
 * UnsungTab and five Q4.a_2 values.
 */
package ai.rentara.unsung.ui.screens;

import Q4.c;

import S.m_2;

import ai.rentara.unsung.data.db.ConversationEntity;

public final class MixedStateCombiner implements Q4.e_2 {
    // selects which target the call is forwarded to
    public final int kind;
    public final D4.e_2 firstProducer;
    public final D4.e_2 secondProducer;
    public final D4.e_2 thirdProducer;
    public final Object first;
    public final D4.e_2 fourthProducer;
    public final Object second;
    public final int count;

    /**
     * The declared D4.e_2 type is never what a target receives. Callers must pass objects that
     * also pass the chosen kind's casts, or invoke throws ClassCastException.
     */
    public MixedStateCombiner(Object first, Object second, D4.e_2 firstProducer, D4.e_2 secondProducer, D4.e_2 thirdProducer, D4.e_2 fourthProducer, int count, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.firstProducer = firstProducer;
        this.secondProducer = secondProducer;
        this.thirdProducer = thirdProducer;
        this.fourthProducer = fourthProducer;
        this.count = count;
    }

    @Override // Q4.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        int intValue = (Integer) changedArg;
        switch (this.kind) {
            case 0:
                return UnsungAppKt.recomposeConversationRow((ConversationEntity) this.first, (ConversationListMode) this.second, (c) this.firstProducer, (c) this.secondProducer, (c) this.thirdProducer, (c) this.fourthProducer, this.count, composer, intValue);
            default:
                return UnsungAppKt.recomposeTabActions((UnsungTab) this.first, (Q4.a_2) this.second, (Q4.a_2) this.firstProducer, (Q4.a_2) this.secondProducer, (Q4.a_2) this.thirdProducer, (Q4.a_2) this.fourthProducer, this.count, composer, intValue);
        }
    }
}
