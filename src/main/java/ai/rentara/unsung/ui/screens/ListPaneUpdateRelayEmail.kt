/*
 * Wraps ConversationViewModel.updateRelayEmail as a (String) -> Unit callback that passes the
 * email through unchanged.
 */
package ai.rentara.unsung.ui.screens

internal class ListPaneUpdateRelayEmail(
    private val receiver: ConversationViewModel,
) : (String) -> Unit {
    override fun invoke(email: String) {
        receiver.updateRelayEmail(email)
    }
}
