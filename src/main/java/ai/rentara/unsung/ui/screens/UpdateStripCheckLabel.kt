package ai.rentara.unsung.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * While busy, the button reads "Checking" instead of "Check", signalling a check already running.
 */
internal fun UpdateStripCheckLabel(
    update: UpdateUiState,
): @Composable RowScope.() -> Unit = {
      Text(
        text = if (update.busy) "Checking" else "Check",
      )
}
