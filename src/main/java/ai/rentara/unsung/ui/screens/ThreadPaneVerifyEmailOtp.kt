/*
 * Wraps ConversationViewModel.verifyEmailOtp as a no-argument callback that forwards every call.
 */
package ai.rentara.unsung.ui.screens

internal class ThreadPaneVerifyEmailOtp(
    private val receiver: ConversationViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.verifyEmailOtp()
    }
}
