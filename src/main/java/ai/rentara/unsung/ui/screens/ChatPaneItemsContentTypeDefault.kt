/*
 * Default content type that returns null for every message, so all chat items share one type.
 */
package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.data.db.MessageEntity

internal object ChatPaneItemsContentTypeDefault : Function1<MessageEntity?, Nothing?> {
  public override fun invoke(message: MessageEntity?): Nothing? {
    return null
  }
}
