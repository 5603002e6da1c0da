package ai.rentara.unsung.ui.theme

import androidx.compose.ui.unit.dp

/**
 * Shape metrics in dp.
 */
object UnsungShape {
    /**
     * Same 8dp as UnsungSpacing.xs, but set separately; changing one leaves the other.
     */
    val compact = 8.dp
    /**
     * 48 matches the common minimum touch target size.
     */
    val touch = 48.dp
}
