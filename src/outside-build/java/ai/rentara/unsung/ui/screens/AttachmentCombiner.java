/*
 * Binds one payload and a count so that a two-argument invoke forwards them, with both call-time
 * arguments, to one of three UnsungAppKt recompose functions.
 */
package ai.rentara.unsung.ui.screens;

import S.m_2;

public final class AttachmentCombiner implements Q4.e_2 {
    // selects which target the call is forwarded to
    public final int kind;
    public final Object payload;
    public final int count;

    public AttachmentCombiner(int count, int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
        this.count = count;
    }

    @Override // Q4.e_2
    public final Object invoke(Object composerArg, Object changedArg) {
        int kind = this.kind;
        m_2 composer = (m_2) composerArg;
        int intValue = (Integer) changedArg;
        switch (kind) {
            case 0:
                return UnsungAppKt.recomposeAttachment((MessageAttachment) this.payload, this.count, composer, intValue);
            case 1:
                return UnsungAppKt.recomposeActionButton((Q4.a_2) this.payload, this.count, composer, intValue);
            // Every kind but 0 and 1 treats the payload as a String.
            default:
                return UnsungAppKt.recomposeSectionTitle((String) this.payload, this.count, composer, intValue);
        }
    }
}
