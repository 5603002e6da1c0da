/*
 * Wraps ConversationViewModel.updateSyncPhrase as a (String) -> Unit callback that passes the
 * phrase through unchanged.
 */
package ai.rentara.unsung.ui.screens

internal class ThreadPaneUpdateSyncPhrase(
    private val receiver: ConversationViewModel,
) : (String) -> Unit {
    override fun invoke(phrase: String) {
        receiver.updateSyncPhrase(phrase)
    }
}
