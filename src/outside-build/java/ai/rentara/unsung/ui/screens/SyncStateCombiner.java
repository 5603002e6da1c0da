/*
 * Stores a state value, two producer fields and a count. By kind it renders sync settings (0),
 * sync status (1) or a confirmation dialog (any other kind). Kinds 0 and 1 treat the state as
 * CrossDeviceSyncUiState and the producers as c and Q4.e_2; the dialog treats the state as a
 * String and both producers as Q4.a_2.
 */
package ai.rentara.unsung.ui.screens;

import Q4.c;

import S.m_2;

public final class SyncStateCombiner implements Q4.e_2 {
    // selects which target the call is forwarded to
    public final int kind;
    public final Object state;
    public final D4.e_2 firstProducer;
    public final D4.e_2 secondProducer;
    public final int count;

    /**
     * The fields are loosely typed, so the values must fit the chosen kind's casts or invoke
     * throws ClassCastException.
     */
    public SyncStateCombiner(Object state, D4.e_2 firstProducer, D4.e_2 secondProducer, int count, int kind) {
        this.kind = kind;
        this.state = state;
        this.firstProducer = firstProducer;
        this.secondProducer = secondProducer;
        this.count = count;
    }

    @Override // Q4.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        m_2 composer = (m_2) composerArg;
        int intValue = (Integer) changedArg;
        int kind = this.kind;
        int count = this.count;
        switch (kind) {
            case 0:
                return UnsungAppKt.recomposeSyncSettings((CrossDeviceSyncUiState) this.state, (c) this.firstProducer, (Q4.e_2) this.secondProducer, count, composer, intValue);
            case 1:
                return UnsungAppKt.recomposeSyncStatus((CrossDeviceSyncUiState) this.state, (c) this.firstProducer, (Q4.e_2) this.secondProducer, count, composer, intValue);
            default:
                return UnsungAppKt.recomposeConfirmDialog((String) this.state, (Q4.a_2) this.firstProducer, (Q4.a_2) this.secondProducer, count, composer, intValue);
        }
    }
}
