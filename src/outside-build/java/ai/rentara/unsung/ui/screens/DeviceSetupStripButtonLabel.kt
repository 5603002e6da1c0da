/*
 * Draws one text label chosen from setupState: "App info" when needsRestrictedSettings is true,
 * otherwise "Enable".
 */
package ai.rentara.unsung.ui.screens

import B.a0_2

import P.H1_2

import S.m_2

internal class DeviceSetupStripButtonLabel(
    private val setupState: DeviceSetupState,
) : Q4.f_2 {
    override fun invoke(
        scope: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        invoke(scope as a0_2, composer as m_2, (changed as Number).toInt())
        return D4.B_2.a
    }

    fun invoke(
        scope: a0_2,
        composer: m_2,
        changed: Int,
    ) {
        // The early return needs both changed and 0x11 equal to 16 and A() returning true; O()
        // runs before returning, and any other changed value draws the label.
        if ((changed and 0x11) == 16) {
            val q = composer as S.q_2
            if (q.A()) {
                q.O()
                return
            }
        }
        H1_2.b(if (setupState.needsRestrictedSettings) "App info" else "Enable", null, 0L, 0L, null, null, null, 0L,
            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
    }
}
