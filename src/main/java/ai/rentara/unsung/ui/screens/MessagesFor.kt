/*
 * Streams a conversation's messages; a null id yields one empty list.
 */
package ai.rentara.unsung.ui.screens

fun ConversationViewModel.messagesFor(conversationId: String?) =
    if (conversationId == null) kotlinx.coroutines.flow.flowOf(emptyList())
    else repository.messages(conversationId)
