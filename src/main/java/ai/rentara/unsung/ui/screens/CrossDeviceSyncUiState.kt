/*
 * Holds the state of the cross-device sync screen; the defaults describe sync that is disabled and
 * not ready, awaiting sign-in.
 */
package ai.rentara.unsung.ui.screens

data class CrossDeviceSyncUiState(
    val enabled: Boolean = false,
    val ready: Boolean = false,
    val updating: Boolean = false,
    val syncPhrase: String = "",
    val status: String = "Sign in to enable encrypted cloud backup"
)
