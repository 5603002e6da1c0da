package ai.rentara.unsung.ui.screens

import Q4.c

/**
 * Click action that passes its fixed filter to the selection callback.
 */
internal class InboxFilterSelectAction(
    private val onSelect: c,
    private val filter: InboxFilter,
) : Q4.a_2 {
    override fun invoke(): Any? {
        invoke_2()
        return D4.B_2.a
    }

    fun invoke_2() {
        onSelect.invoke(filter)
    }
}
