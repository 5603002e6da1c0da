/*
 * Builds a LocalStoreUiState from four counts, passed by position in the same order.
 */
package ai.rentara.unsung.ui.screens

fun localStoreState(conversationCount: Int, carrierConversationCount: Int, messageCount: Int, contactCount: Int) =
    LocalStoreUiState(conversationCount, carrierConversationCount, messageCount, contactCount)
