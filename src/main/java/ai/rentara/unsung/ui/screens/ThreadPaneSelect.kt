/*
 * Wraps ConversationViewModel.select as a (String) -> Unit callback that passes the conversation
 * id through.
 */
package ai.rentara.unsung.ui.screens

internal class ThreadPaneSelect(
    private val receiver: ConversationViewModel,
) : (String) -> Unit {
    override fun invoke(conversationId: String) {
        receiver.select(conversationId)
    }
}
