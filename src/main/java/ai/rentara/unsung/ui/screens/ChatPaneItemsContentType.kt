/*
 * Changes a per-message content-type function into the index-based form a lazy list asks for, by
 * looking up items[index].
 */
package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.data.db.MessageEntity

internal class ChatPaneItemsContentType(private val contentType: Function1<MessageEntity?, Any?>, private val items: List<MessageEntity>) : Function1<Int, Any?> {
  public override fun invoke(index: Int): Any? {
    return contentType.invoke(items[index])
  }
}
