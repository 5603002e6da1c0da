/*
 * Renders the element at index of items as one filter choice. The element is cast to InboxFilter
 * and compared with selected, then passed to P.H_2.a with a cached InboxFilterSelectAction and an
 * InboxFilterCountLabel as its content. The action is rebuilt only when f(onSelect) or f(filter)
 * returns true, or when J() returns S.l_2.a.
 */
package ai.rentara.unsung.ui.screens

import Q4.c
import Q4.g_2

import kotlin.jvm.internal.Lambda

class InboxFilterItemContent(
    private val items: List<*>,
    private val selected: InboxFilter,
    private val onSelect: c,
    private val counts: Map<InboxFilter, Int>,
) : Lambda<Any?>(4), g_2 {
    override fun invoke(
        scope: Any?,
        index: Any?,
        composer: Any?,
        changed: Any?,
    ): Any? {
        invoke(scope as C.c, (index as Number).toInt(), composer as S.m_2, (changed as Number).toInt())
        return D4.B_2.a
    }

    fun invoke(
        scope: C.c,
        index: Int,
        composer: S.m_2,
        changed: Int,
    ) {
        // Bit 4 or 2 from f(scope) is added only when changed and 6 is 0. Bits 32 or 16 from
        // d(index) are added inside the condition below only when changed and 0x30 is 0.
        val dirty = if ((changed and 6) == 0) {
            changed or (if ((composer as S.q_2).f(scope)) 4 else 2)
        } else {
            changed
        }
        // For example, changed 128 with f and d both false gives 130, then 146, and 146 and 0x93
        // is 146, so A() is checked. changed 0 gives 18, which never matches.
        if (((if ((changed and 0x30) == 0) dirty or (if ((composer as S.q_2).d(index)) 32 else 16) else dirty) and 0x93) == 146) {
            val skipping = composer as S.q_2
            if (skipping.A()) {
                skipping.O()
                return
            }
        }
        // An index outside items throws IndexOutOfBoundsException, and a non-InboxFilter element
        // makes the cast throw.
        val filter = items[index] as InboxFilter
        val q = composer as S.q_2
        q.T(-644737505)
        val isSelected = selected == filter
        q.T(117751708)
        val invalid = q.f(onSelect) or q.f(filter)
        var onClick = q.J()
        if (invalid || onClick == S.l_2.a) {
            onClick = InboxFilterSelectAction(onSelect, filter)
            q.d0(onClick)
        }
        val action = onClick as Q4.a_2
        q.p(false)
        P.H_2.a(isSelected, action, a0.f_2.b(-384791096, InboxFilterCountLabel(filter, counts), q), null,
            false, null, null, null, null, null, null, null, q, 384, 0)
        q.p(false)
    }
}
