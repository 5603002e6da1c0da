/*
 * Wraps ConversationViewModel.decrypt as a (MessageEntity) -> String function that returns the
 * view model's result for the message as it is.
 */
package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.data.db.MessageEntity

internal class ThreadPaneDecrypt(
    private val receiver: ConversationViewModel,
) : (MessageEntity) -> String {
    override fun invoke(message: MessageEntity): String {
        return receiver.decrypt(message)
    }
}
