/*
 * Wraps ConversationViewModel.startContactConversation as a two-string callback that passes the
 * recipient first and the name second.
 */
package ai.rentara.unsung.ui.screens

internal class ListPaneStartContactConversation(
    private val receiver: ConversationViewModel,
) : (String, String) -> Unit {
    override fun invoke(recipient: String, name: String) {
        receiver.startContactConversation(recipient, name)
    }
}
