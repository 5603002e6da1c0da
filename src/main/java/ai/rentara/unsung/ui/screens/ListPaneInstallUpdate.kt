/*
 * Wraps ConversationViewModel.installUpdate as a no-argument callback that forwards every call.
 */
package ai.rentara.unsung.ui.screens

internal class ListPaneInstallUpdate(
    private val receiver: ConversationViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.installUpdate()
    }
}
