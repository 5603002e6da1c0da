package ai.rentara.unsung.ui.screens

/**
 * Defaults describe the signed-out state: empty inputs, no connected email or device.
 */
data class RelayUiState(
    val baseUrl: String = "https://relay.example",
    val email: String = "",
    val otp: String = "",
    val connectedEmail: String? = null,
    val connectedDeviceId: String? = null,
    val status: String = "Email sign-in required",
    val busy: Boolean = false,
)
