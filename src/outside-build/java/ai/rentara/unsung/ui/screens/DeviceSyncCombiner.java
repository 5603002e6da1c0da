/*
 * Keeps a DeviceSyncSnapshot and a count so that a two-argument invoke renders a snapshot summary
 * (kind 0) or snapshot details (any other kind) through UnsungAppKt.
 */
package ai.rentara.unsung.ui.screens;

import S.m_2;

import ai.rentara.unsung.diagnostics.DeviceSyncSnapshot;

public final class DeviceSyncCombiner implements Q4.e_2 {
    // selects which target the call is forwarded to
    public final int kind;
    public final DeviceSyncSnapshot snapshot;
    public final int count;

    public DeviceSyncCombiner(DeviceSyncSnapshot snapshot, int count, int kind) {
        this.kind = kind;
        this.snapshot = snapshot;
        this.count = count;
    }

    @Override // Q4.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        m_2 composer = (m_2) composerArg;
        // The second argument must be an Integer. It is passed unchanged after the stored count.
        int intValue = (Integer) changedArg;
        switch (kind) {
            case 0:
                return UnsungAppKt.recomposeSnapshotSummary(this.snapshot, this.count, composer, intValue);
            default:
                return UnsungAppKt.recomposeSnapshotDetails(this.snapshot, this.count, composer, intValue);
        }
    }
}
