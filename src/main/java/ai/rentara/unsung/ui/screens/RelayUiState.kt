/*
 * Immutable relay screen state whose defaults take the build's relay base URL and start with email
 * sign-in required.
 */
package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.BuildConfig

/**
 * As a data class, changes use copy(), which keeps every field not named.
 */
data class RelayUiState(
    val baseUrl: String = BuildConfig.RELAY_BASE_URL,
    val email: String = "",
    val otp: String = "",
    val accountEmail: String? = null,
    val deviceId: String? = null,
    val status: String = "Email sign-in required",
    val loading: Boolean = false,
)
