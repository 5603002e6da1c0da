/*
 * Holds two Object values and a count, and on invoke casts them for one of three UnsungAppKt
 * targets. Kind 0 builds a list header from a ConversationListMode and a C1_2 value, kind 1 a
 * conversation item from a ConversationEntity and a c handler, and any other kind a sync card from
 * a DeviceSyncSnapshot and a Q4.a_2.
 */
package ai.rentara.unsung.ui.screens;

import P.C1_2;

import Q4.c;

import S.m_2;

import ai.rentara.unsung.data.db.ConversationEntity;
import ai.rentara.unsung.diagnostics.DeviceSyncSnapshot;

public final class ListStateCombiner implements Q4.e_2 {
    // selects which target the call is forwarded to
    public final int kind;
    public final Object primary;
    public final Object secondary;
    public final int count;

    /**
     * Nothing checks at construction that primary and secondary fit the kind. A mismatch shows up
     * only as a ClassCastException when invoke runs.
     */
    public ListStateCombiner(int count, int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.count = count;
    }

    @Override // Q4.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        int count = this.count;
        m_2 composer = (m_2) composerArg;
        int intValue = (Integer) changedArg;
        switch (kind) {
            case 0:
                return UnsungAppKt.recomposeListHeader((ConversationListMode) this.primary, (C1_2) this.secondary, count, composer, intValue);
            case 1:
                return UnsungAppKt.recomposeConversationItem((ConversationEntity) this.primary, (c) this.secondary, count, composer, intValue);
            default:
                return UnsungAppKt.recomposeSyncCard((DeviceSyncSnapshot) this.primary, (Q4.a_2) this.secondary, count, composer, intValue);
        }
    }
}
