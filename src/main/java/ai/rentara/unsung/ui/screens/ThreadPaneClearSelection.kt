/*
 * Wraps ConversationViewModel.clearSelection as a no-argument callback that forwards every call.
 */
package ai.rentara.unsung.ui.screens

internal class ThreadPaneClearSelection(
    private val receiver: ConversationViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.clearSelection()
    }
}
