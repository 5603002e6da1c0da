/*
 * Wraps ConversationViewModel.openInstallPage as a no-argument callback that forwards every call.
 */
package ai.rentara.unsung.ui.screens

internal class ThreadPaneOpenInstallPage(
    private val receiver: ConversationViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.openInstallPage()
    }
}
