/*
 * Draws one row of the conversation list by handing the conversation at the given index, the
 * current list mode and the select, archive, delete and restore callbacks to SwipeConversationRow.
 */
package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.data.db.ConversationEntity
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ConversationListItemContent(private val items: List<ConversationEntity>, private val mode: ConversationListMode, private val onSelect: (ConversationEntity?) -> Unit, private val onArchive: (ConversationEntity?) -> Unit, private val onDelete: (ConversationEntity?) -> Unit, private val onRestore: (ConversationEntity?) -> Unit) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  public override fun invoke(item: LazyItemScope, index: Int) {
    // The callbacks are passed on unchanged, so this class decides nothing itself.
    SwipeConversationRow(items[index], mode, onSelect, onArchive, onDelete, onRestore)
  }
}
