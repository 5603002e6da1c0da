/*
 * Pairs a string with a boolean flag and a count. On invoke they are rendered through UnsungAppKt
 * as a row (kind 0), a chip (kind 1) or a label (any other kind).
 */
package ai.rentara.unsung.ui.screens;

import S.m_2;

public final class StringFlagCombiner implements Q4.e_2 {
    // selects which target the call is forwarded to
    public final int kind;
    public final String text;
    public final boolean flag;
    public final int count;

    /**
     * Count and kind come first here, before the text and flag, unlike the field order.
     */
    public StringFlagCombiner(int count, int kind, String text, boolean flag) {
        this.kind = kind;
        this.text = text;
        this.flag = flag;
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
                return UnsungAppKt.recomposeFlagRow(this.text, this.flag, count, composer, intValue);
            case 1:
                return UnsungAppKt.recomposeFlagChip(this.text, this.flag, count, composer, intValue);
            default:
                return UnsungAppKt.recomposeFlagLabel(this.text, this.flag, count, composer, intValue);
        }
    }
}
