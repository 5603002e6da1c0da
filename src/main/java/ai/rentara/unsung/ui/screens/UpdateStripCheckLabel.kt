package ai.rentara.unsung.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * While checking, the button reads "Checking" instead of "Check", signalling a check already running.
 */
internal fun UpdateStripCheckLabel(
    update: UpdateUiState,
): @Composable RowScope.() -> Unit = {
      Text(
        text = if (update.checking) "Checking" else "Check",
      )
}
