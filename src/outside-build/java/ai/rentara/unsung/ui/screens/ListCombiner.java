/*
 * Stores an index, a c handler and a count, and on every invoke forwards them with both call-time
 * arguments to UnsungAppKt.recomposeSelector.
 */
package ai.rentara.unsung.ui.screens;

import Q4.c;

import S.m_2;

public final class ListCombiner implements Q4.e_2 {
    public final int index;
    public final c handler;
    public final int count;

    /**
     * Count comes before the handler here, unlike the field order.
     */
    public ListCombiner(int index, int count, c handler) {
        this.index = index;
        this.handler = handler;
        this.count = count;
    }

    @Override // Q4.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        int intValue = (Integer) changedArg;
        c handler = this.handler;
        int count = this.count;
        return UnsungAppKt.recomposeSelector(this.index, handler, count, composer, intValue);
    }
}
