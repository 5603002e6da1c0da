/*
 * Keeps an UpdateUiState, three Q4.a_2 callbacks and a count, and on invoke renders the update
 * prompt (kind 0) or the update status (any other kind).
 */
package ai.rentara.unsung.ui.screens;

import S.m_2;

public final class UpdateStateCombiner implements Q4.e_2 {
    // selects which target the call is forwarded to
    public final int kind;
    public final UpdateUiState state;
    public final Q4.a_2 first;
    public final Q4.a_2 second;
    public final Q4.a_2 third;
    public final int count;

    /**
     * The three callbacks share a type and reach both targets in first, second, third order, so
     * only the constructor's argument order decides which callback fills which slot.
     */
    public UpdateStateCombiner(UpdateUiState state, Q4.a_2 first, Q4.a_2 second, Q4.a_2 third, int count, int kind) {
        this.kind = kind;
        this.state = state;
        this.first = first;
        this.second = second;
        this.third = third;
        this.count = count;
    }

    @Override // Q4.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        int intValue = (Integer) changedArg;
        switch (this.kind) {
            case 0:
                return UnsungAppKt.recomposeUpdatePrompt(this.state, this.first, this.second, this.third, this.count, composer, intValue);
            default:
                return UnsungAppKt.recomposeUpdateStatus(this.state, this.first, this.second, this.third, this.count, composer, intValue);
        }
    }
}
