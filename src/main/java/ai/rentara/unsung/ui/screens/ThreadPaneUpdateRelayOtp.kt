/*
 * Wraps ConversationViewModel.updateRelayOtp as a (String) -> Unit callback that passes the
 * one-time code through unchanged.
 */
package ai.rentara.unsung.ui.screens

internal class ThreadPaneUpdateRelayOtp(
    private val receiver: ConversationViewModel,
) : (String) -> Unit {
    override fun invoke(otp: String) {
        receiver.updateRelayOtp(otp)
    }
}
