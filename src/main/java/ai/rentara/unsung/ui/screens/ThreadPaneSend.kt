/*
 * Wraps ConversationViewModel.send as a (String) -> Unit callback that forwards the text.
 */
package ai.rentara.unsung.ui.screens

internal class ThreadPaneSend(
    private val receiver: ConversationViewModel,
) : (String) -> Unit {
    override fun invoke(text: String) {
        receiver.send(text)
    }
}
