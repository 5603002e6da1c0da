package ai.rentara.unsung.ui.screens

import P.H1_2

import S.m_2

/**
 * Placeholder text with no receiver scope, so its changed flags are read with the mask 3.
 */
@Suppress("FunctionNaming")
internal object MessageText : Q4.e_2<m_2, Int, Unit> {
    override operator fun invoke(
        composer: m_2,
        changed: Int,
    ) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 3) == 2 && (composer as S.q_2).A()) {
            (composer as S.q_2).O()
        } else {
            H1_2.b("Message", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
        }
    }
}
