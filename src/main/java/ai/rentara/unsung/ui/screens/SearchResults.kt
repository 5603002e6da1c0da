/*
 * Streams conversations matching the trimmed query; a blank query yields one empty list.
 */
package ai.rentara.unsung.ui.screens

fun ConversationViewModel.searchResults(query: String) =
    if (query.isBlank()) kotlinx.coroutines.flow.flowOf(emptyList())
    else repository.searchConversations(query.trim())
