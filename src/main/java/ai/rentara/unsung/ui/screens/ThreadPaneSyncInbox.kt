/*
 * Wraps ConversationViewModel.syncInbox as a no-argument callback that forwards every call.
 */
package ai.rentara.unsung.ui.screens

internal class ThreadPaneSyncInbox(
    private val receiver: ConversationViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.syncInbox()
    }
}
