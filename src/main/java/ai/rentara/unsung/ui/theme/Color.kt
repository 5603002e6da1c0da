package ai.rentara.unsung.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * App colour palette as packed ARGB longs built through Compose's Color(long).
 *
 * Each literal is a 32-bit ARGB value; values at or above 0xFF000000 are
 * fully opaque.
 */
internal val unsungInk = Color(0xFF101418)
/**
 * Like every value in this palette, the top byte is FF, so none of these colours blends with what
 * lies beneath.
 */
internal val unsungPaper = Color(0xFFFAFBF8)
internal val unsungMist = Color(0xFFE9F1EE)
internal val unsungSignal = Color(0xFF2FE6A6)
internal val unsungSignalDeep = Color(0xFF08795B)
internal val unsungViolet = Color(0xFF6658D3)
internal val unsungCoral = Color(0xFFF06C64)
internal val unsungSteel = Color(0xFF5B6770)
internal val unsungNight = Color(0xFF111820)
internal val unsungNightPanel = Color(0xFF1A242D)
