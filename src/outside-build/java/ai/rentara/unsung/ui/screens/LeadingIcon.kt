package ai.rentara.unsung.ui.screens

import D4.B_2

import P.p0_2

import Q4.e_2

import S.m_2
import S.q_2

import W1.v_2

/**
 * Stateless lambda drawing the icon from v_2.y() with no description text passed.
 */
internal object LeadingIcon : e_2<m_2, Int, B_2> {
	override fun invoke(composer: m_2, changed: Int): B_2 {
		// Skip when nothing changed and the composer allows skipping
		if ((changed and 0x3) != 2 || !(composer as q_2).A()) {
			p0_2.a(v_2.y(), null, null, 0L, composer, 48, 12)
		} else {
			(composer as q_2).O()
		}
		return B_2.a
	}
}
