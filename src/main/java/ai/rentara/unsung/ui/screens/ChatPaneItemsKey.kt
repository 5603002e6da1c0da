/*
 * Changes a per-message key function into an index-based one by reading items[index]; a lazy list
 * needs its keys to be unique.
 */
package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.data.db.MessageEntity

internal class ChatPaneItemsKey(private val key: Function1<MessageEntity?, Any>, private val items: List<MessageEntity>) : Function1<Int, Any> {
  public override fun invoke(index: Int): Any {
    return key.invoke(items[index])
  }
}
