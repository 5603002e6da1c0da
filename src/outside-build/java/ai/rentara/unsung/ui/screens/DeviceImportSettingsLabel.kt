/*
 * Draws a single text label whose wording follows deviceSync.busy: "Importing" while busy is true
 * and "Reimport" otherwise. The scope is cast but takes no further part.
 */
package ai.rentara.unsung.ui.screens

import B.a0_2

import P.H1_2

import S.m_2

import ai.rentara.unsung.diagnostics.DeviceSyncSnapshot

internal class DeviceImportSettingsLabel(
    private val deviceSync: DeviceSyncSnapshot,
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
        // Only when changed masked with 0x11 equals 16 is A() consulted; if it returns true, O()
        // runs and no label is drawn.
        if ((changed and 0x11) == 16) {
            val q = composer as S.q_2
            if (q.A()) {
                q.O()
                return
            }
        }
        H1_2.b(if (deviceSync.busy) "Importing" else "Reimport", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, null, composer, 0, 0, 131070)
    }
}
