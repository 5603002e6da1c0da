package ai.rentara.unsung.ui.screens

import P.p0_2

import S.m_2

/**
 * Import icon; it shares D5.l_2.E() with SyncIcon, so both show the same image.
 */
@Suppress("FunctionNaming")
internal object ImportIcon : Q4.e_2<m_2, Int, Unit> {
    override operator fun invoke(
        composer: m_2,
        changed: Int,
    ) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 3) == 2 && (composer as S.q_2).A()) {
            (composer as S.q_2).O()
        } else {
            p0_2.a(D5.l_2.E(), "Import", null, 0L, composer, 48, 12)
        }
    }
}
