/*
 * Wraps content in MaterialTheme with one of two fixed color schemes and the shared typography.
 * The dark scheme is used when the caller passes darkTheme as true or, by default, when the
 * configuration's night-mode bits equal UI_MODE_NIGHT_YES. Both schemes share the violet secondary
 * and coral tertiary, and swap paper and night for background and surface.
 */
package ai.rentara.unsung.ui.theme

import android.content.res.Configuration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration

@Composable
fun UnsungTheme(
    darkTheme: Boolean = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES,
    content: @Composable () -> Unit,
) {
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColors else LightColors,
        typography = unsungTypography,
        content = content,
    )
}

private val LightColors = lightColorScheme(
    primary = unsungSignalDeep,
    onPrimary = unsungPaper,
    secondary = unsungViolet,
    tertiary = unsungCoral,
    background = unsungPaper,
    onBackground = unsungInk,
    surface = unsungPaper,
    onSurface = unsungInk,
    surfaceVariant = unsungMist,
    onSurfaceVariant = unsungSteel,
)

private val DarkColors = darkColorScheme(
    primary = unsungSignal,
    onPrimary = unsungInk,
    secondary = unsungViolet,
    tertiary = unsungCoral,
    background = unsungNight,
    onBackground = unsungPaper,
    surface = unsungNight,
    onSurface = unsungPaper,
    surfaceVariant = unsungNightPanel,
    onSurfaceVariant = unsungMist,
)
