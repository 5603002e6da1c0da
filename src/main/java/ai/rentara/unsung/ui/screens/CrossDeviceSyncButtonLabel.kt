/*
 * Label for the cross-device sync button, which reads state.enabled and shows "Turn off" when it
 * is true and "Turn on" when it is false.
 */
package ai.rentara.unsung.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class CrossDeviceSyncButtonLabel(private val state: CrossDeviceSyncUiState) : @Composable (RowScope) -> Unit {
  @Composable
  public override fun invoke(scope: RowScope) {
    Text(if (state.enabled) "Turn off" else "Turn on")
  }
}
