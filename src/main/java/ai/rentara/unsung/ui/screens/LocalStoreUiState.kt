package ai.rentara.unsung.ui.screens

/**
 * Counts default to zero, so an unloaded store shows as empty.
 */
data class LocalStoreUiState(
    val conversations: Int = 0,
    val carrierConversations: Int = 0,
    val messages: Int = 0,
    val contacts: Int = 0,
)
