/*
 * Shows the label "Import", with the scope parameter unused. A changed value with bit 0x10 set and
 * bit 0x01 clear, such as 16, may skip; every other value reaches H1_2.b.
 */
package ai.rentara.unsung.ui.screens

import B.a0_2

import P.H1_2

import S.m_2

@Suppress("FunctionNaming")
internal object ImportButtonLabel : Q4.f_2<a0_2, m_2, Int, Unit> {
    override operator fun invoke(
        scope: a0_2,
        composer: m_2,
        changed: Int,
    ) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x11) == 16 && (composer as S.q_2).A()) {
            (composer as S.q_2).O()
        } else {
            H1_2.b("Import", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
        }
    }
}
