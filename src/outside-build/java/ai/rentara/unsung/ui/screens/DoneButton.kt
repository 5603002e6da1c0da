/*
 * Passes the text "Done" to H1_2.b, or calls the composer's O() when the change mask and A() allow
 * skipping.
 */
package ai.rentara.unsung.ui.screens

import B.a0_2

import D4.B_2

import P.H1_2

import Q4.f_2

import S.m_2
import S.q_2

internal object DoneButton : f_2<a0_2, m_2, Int, B_2> {
	override fun invoke(scope: a0_2, composer: m_2, changed: Int): B_2 {
		// Skip when nothing changed and the composer allows skipping
		if ((changed and 0x11) != 16 || !(composer as q_2).A()) {
			H1_2.b(
				"Done", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
				composer, 6, 0, 131070
			)
		} else {
			(composer as q_2).O()
		}
		// Both branches return the same B_2.a, so callers learn nothing about which one ran.
		return B_2.a
	}
}
