/*
 * Changes a per-conversation key function into an index-based one by reading items[index]; the
 * keys must be unique within the list.
 */
package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.data.db.ConversationEntity

internal class ConversationListItemsKey(private val key: Function1<ConversationEntity?, Any>, private val items: List<ConversationEntity>) : Function1<Int, Any> {
  public override fun invoke(index: Int): Any {
    return key.invoke(items[index])
  }
}
