/*
 * Draws one message of the chat list: it takes the message at the given index, turns it into text
 * with the supplied decrypt function, and hands both to MessageBubble together with the group flag
 * and the isUnknownSender result for the conversation.
 */
package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.data.db.ConversationEntity
import ai.rentara.unsung.data.db.MessageEntity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ChatPaneItemContent(private val items: List<MessageEntity>, private val decrypt: (MessageEntity?) -> String, private val isGroupCarrier: Boolean, private val conversation: ConversationEntity) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  public override fun invoke(item: LazyItemScope, index: Int) {
    val entity: MessageEntity = items[index]
    // decrypt runs each time this item recomposes, because its result is not remembered.
    MessageBubble(entity, decrypt.invoke(entity), isGroupCarrier,
        isUnknownSender(conversation))
  }
}
