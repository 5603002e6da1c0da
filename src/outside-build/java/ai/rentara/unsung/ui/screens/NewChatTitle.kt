package ai.rentara.unsung.ui.screens

import D4.B_2

import D5.l_2

import P.p0_2

import Q4.e_2

import S.m_2
import S.q_2

/**
 * Draws the l_2.C() icon with "New chat" as its description text, unlike the plain icon with none.
 */
internal object NewChatTitle : e_2<m_2, Int, B_2> {
	override fun invoke(composer: m_2, changed: Int): B_2 {
		// Skip when nothing changed and the composer allows skipping
		if ((changed and 0x3) != 2 || !(composer as q_2).A()) {
			p0_2.a(l_2.C(), "New chat", null, 0L, composer, 48, 12)
		} else {
			(composer as q_2).O()
		}
		return B_2.a
	}
}
