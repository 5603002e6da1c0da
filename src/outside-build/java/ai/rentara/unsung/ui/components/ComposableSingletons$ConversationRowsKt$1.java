/*
 * Function object whose generic invoke casts its two arguments and hands them to the typed invoke,
 * which either returns early or calls p0_2.a with the label "Archive".
 */
package ai.rentara.unsung.ui.components;

import D4.B_2;

import P.p0_2;

import Q4.e_2;

import S.m_2;
import S.q_2;

import S4.a_2;

final class ComposableSingletons$ConversationRowsKt$1 implements e_2 {
	public static final ComposableSingletons$ConversationRowsKt$1 INSTANCE = new ComposableSingletons$ConversationRowsKt$1();

	public ComposableSingletons$ConversationRowsKt$1() {
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		// The second argument must be a Number; its int value supplies the bits tested below.
		invoke((m_2) obj, ((Number) obj2).intValue());
		return B_2.a;
	}

	public final void invoke(m_2 m_2Var, int i) {
		// Skip composition when nothing changed and the composer allows skipping
		if ((i & 3) == 2) {
			q_2 q_2Var = (q_2) m_2Var;
			if (q_2Var.x()) {
				q_2Var.L();
				return;
			}
		}
		// Reached when the low two bits of i are not 2, or when x() returns false.
		p0_2.a(a_2.m(), "Archive", null, 0L, (m_2Var), 48, 12);
	}
}
