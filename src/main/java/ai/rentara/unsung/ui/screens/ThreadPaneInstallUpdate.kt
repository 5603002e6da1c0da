/*
 * Wraps ConversationViewModel.installUpdate as a no-argument callback that forwards every call.
 */
package ai.rentara.unsung.ui.screens

internal class ThreadPaneInstallUpdate(
    private val receiver: ConversationViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.installUpdate()
    }
}
