/*
 * Holds an UnsungTab, a c handler and an int, and on invoke draws a bottom bar (kind 0) or a rail
 * (any other kind) through UnsungAppKt.
 */
package ai.rentara.unsung.ui.screens;

import Q4.c;

import S.m_2;

public final class TabCombiner implements Q4.e_2 {
    // selects which target the call is forwarded to
    public final int kind;
    public final UnsungTab tab;
    public final c handler;
    public final int index;

    public TabCombiner(UnsungTab tab, c handler, int index, int kind) {
        this.kind = kind;
        this.tab = tab;
        this.handler = handler;
        this.index = index;
    }

    @Override // Q4.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        int index = this.index;
        m_2 composer = (m_2) composerArg;
        // Both targets take the same four values in the same order, so kind alone picks the
        // layout.
        int intValue = (Integer) changedArg;
        switch (kind) {
            case 0:
                return UnsungAppKt.recomposeBottomBar(this.tab, this.handler, index, composer, intValue);
            default:
                return UnsungAppKt.recomposeRail(this.tab, this.handler, index, composer, intValue);
        }
    }
}
