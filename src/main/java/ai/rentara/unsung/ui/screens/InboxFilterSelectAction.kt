/*
 * Binds one filter to onSelect, so a call with no arguments passes that filter on and returns
 * Unit.
 */
package ai.rentara.unsung.ui.screens

internal class InboxFilterSelectAction(
    private val onSelect: Function1<InboxFilter, Any?>,
    private val filter: InboxFilter,
) : Function0<Any?> {
    override fun invoke(): Any? {
        select()
        return Unit
    }

    fun select() {
        onSelect.invoke(filter)
    }
}
