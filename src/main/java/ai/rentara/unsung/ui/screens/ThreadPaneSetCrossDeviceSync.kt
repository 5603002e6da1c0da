/*
 * Wraps ConversationViewModel.setCrossDeviceSync as a callback that takes an enabled flag and a
 * nullable code and passes both through unchanged.
 */
package ai.rentara.unsung.ui.screens

internal class ThreadPaneSetCrossDeviceSync(
    private val receiver: ConversationViewModel,
) : (Boolean, String?) -> Unit {
    override fun invoke(enabled: Boolean, code: String?) {
        receiver.setCrossDeviceSync(enabled, code)
    }
}
