/*
 * Wraps ConversationViewModel.startCarrierConversation as a two-string callback that passes the
 * recipient first and the carrier second.
 */
package ai.rentara.unsung.ui.screens

internal class ListPaneStartCarrierConversation(
    private val receiver: ConversationViewModel,
) : (String, String) -> Unit {
    override fun invoke(recipient: String, carrier: String) {
        receiver.startCarrierConversation(recipient, carrier)
    }
}
