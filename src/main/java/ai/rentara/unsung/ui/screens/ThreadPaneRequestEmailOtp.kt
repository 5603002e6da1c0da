/*
 * Wraps ConversationViewModel.requestEmailOtp as a no-argument callback that forwards every call.
 */
package ai.rentara.unsung.ui.screens

internal class ThreadPaneRequestEmailOtp(
    private val receiver: ConversationViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.requestEmailOtp()
    }
}
