/*
 * Default content type that returns null for every conversation, so all conversation rows share
 * one type.
 */
package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.data.db.ConversationEntity

internal object ConversationListItemsContentTypeDefault : Function1<ConversationEntity?, Nothing?> {
  public override fun invoke(conversation: ConversationEntity?): Nothing? {
    return null
  }
}
