/*
 * Draws filter.label, a space, and that filter's count from counts, capped by the call's arguments
 * to the line and overflow settings passed in. For example, label L with count 4 shows "L 4".
 */
package ai.rentara.unsung.ui.screens

import P.H1_2

import S.m_2

internal class InboxFilterCountLabel(
    private val filter: InboxFilter,
    private val counts: Map<InboxFilter, Int>,
) : Q4.e_2<Any?, Any?, Any?> {
    override fun invoke(
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        invoke(composerArg as m_2, (changedArg as Number).toInt())
        return D4.B_2.a
    }

    fun invoke(
        composer: m_2,
        changed: Int,
    ) {
        if ((changed and 3) == 2) {
            val q = composer as S.q_2
            if (q.A()) {
                q.O()
                return
            }
        }
        val label = filter.label
        // A filter missing from counts yields null, which the elvis below turns into 0, so it
        // looks the same as a stored 0.
        val count = counts[filter]
        H1_2.b(label + " " + (count ?: 0), null, 0L, 0L, null, null, null, 0L, null, null,
            0L, 2, false, 1, 0, null, null, composer, 0, 3120, 120830)
    }
}
