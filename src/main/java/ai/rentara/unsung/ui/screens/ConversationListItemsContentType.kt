/*
 * Changes a per-conversation content-type function into the index-based form a lazy list needs, by
 * looking up items[index].
 */
package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.data.db.ConversationEntity

internal class ConversationListItemsContentType(private val contentType: Function1<ConversationEntity?, Any?>, private val items: List<ConversationEntity>) : Function1<Int, Any?> {
  public override fun invoke(index: Int): Any? {
    return contentType.invoke(items[index])
  }
}
