/*
 * Wraps ConversationViewModel.setDeletedRetentionDays as an (Int) -> Unit callback that passes the
 * day count through without checking it.
 */
package ai.rentara.unsung.ui.screens

internal class ThreadPaneSetDeletedRetentionDays(
    private val receiver: ConversationViewModel,
) : (Int) -> Unit {
    override fun invoke(days: Int) {
        receiver.setDeletedRetentionDays(days)
    }
}
