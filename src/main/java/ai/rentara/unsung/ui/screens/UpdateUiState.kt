package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.update.UpdateManifest

/**
 * Defaults describe the idle state: nothing available, not busy, no manifest, empty status.
 */
data class UpdateUiState(
  val available: Boolean = false,
  val busy: Boolean = false,
  val manifest: UpdateManifest? = null,
  val status: String = "",
)
