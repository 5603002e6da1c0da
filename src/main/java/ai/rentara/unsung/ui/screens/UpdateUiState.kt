package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.update.UpdateManifest

/**
 * Defaults describe the idle state: nothing available, not checking or installing, no manifest, empty status.
 */
data class UpdateUiState(
  val available: Boolean = false,
  val checking: Boolean = false,
  val installing: Boolean = false,
  val manifest: UpdateManifest? = null,
  val status: String = "",
)
