/*
 * Fixed dp steps used for padding and gaps across the screens.
 */
package ai.rentara.unsung.ui.theme

import androidx.compose.ui.unit.dp

object UnsungSpacing {
    val lg = 24.dp
    val md = 16.dp
    val sm = 12.dp
    val xl = 32.dp
    val xs = 8.dp
    val xxs = 4.dp
}
