/*
 * Counts for the local store; every count defaults to zero.
 */
package ai.rentara.unsung.ui.screens

data class LocalStoreUiState(
    val conversationCount: Int = 0,
    val carrierConversationCount: Int = 0,
    val messageCount: Int = 0,
    val contactCount: Int = 0,
)
