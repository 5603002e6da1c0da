/*
 * Wraps ConversationViewModel.restoreConversation as a (String) -> Unit callback that passes the
 * conversation id through unchanged.
 */
package ai.rentara.unsung.ui.screens

internal class ThreadPaneRestoreConversation(
    private val receiver: ConversationViewModel,
) : (String) -> Unit {
    override fun invoke(conversationId: String) {
        receiver.restoreConversation(conversationId)
    }
}
