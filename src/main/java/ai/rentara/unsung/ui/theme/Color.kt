package ai.rentara.unsung.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * App colour palette as packed ARGB longs built through Compose's Color(long).
 */
/**
 * Each literal is a 32-bit ARGB value written in decimal; values at or above 0xFF000000 are
 * fully opaque.
 */
internal val unsungInk = Color(4279243800L)
internal val unsungPaper = Color(4294638584L)
internal val unsungMist = Color(4293521902L)
internal val unsungSignal = Color(4281329318L)
internal val unsungSignalDeep = Color(4278745435L)
internal val unsungViolet = Color(4284897491L)
internal val unsungCoral = Color(4293946468L)
internal val unsungSteel = Color(4284180336L)
internal val unsungNight = Color(4279310368L)
internal val unsungNightPanel = Color(4279903277L)
