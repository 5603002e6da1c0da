/*
 * Runs the update check through updateManager and replaces the update state with the result,
 * setting checking first unless silent. Silent checks leave the status text empty, except when an
 * update is available.
 */
package ai.rentara.unsung.ui.screens

suspend fun ConversationViewModel.checkForUpdate(silent: Boolean) {
    if (!silent) update.value = update.value.copy(checking = true, status = "Checking for updates")
    runCatching { updateManager.check() }
        .onSuccess { c ->
            update.value =
                when {
                    // A null result gets its own message, separate from the up-to-date case.
                    c == null -> UpdateUiState(status = if (silent) "" else "Update metadata mismatch")
                    c.available -> UpdateUiState(available = true, manifest = c.manifest, status = "Version ${c.manifest.versionName} available")
                    else -> UpdateUiState(status = if (silent) "" else "Up to date")
                }
        }
        .onFailure {
            // Failure copies the prior state, so only checking and status change here.
            update.value = update.value.copy(
                checking = false,
                status = if (silent) "" else it.message.orEmpty().ifBlank { "Update check failed" }
            )
        }
}
