package ai.rentara.unsung.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * While installing, the button reads "Preparing" instead of "Update", signalling work already in
 * progress.
 */
internal fun UpdateStripUpdateLabel(
    update: UpdateUiState,
): @Composable RowScope.() -> Unit = {
      Text(
        text = if (update.installing) "Preparing" else "Update",
      )
}
