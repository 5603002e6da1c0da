package androidx.compose.foundation

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Orientation is always vertical; a finger moves with the content, so gestures receive the
 * reverseScrolling flag inverted while layout receives it as is.
 */
internal class ScrollableModifier(
    private val state: ScrollState,
    private val reverseScrolling: Boolean,
    private val flingBehavior: FlingBehavior?,
    private val enabled: Boolean,
) : Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(modifier: Modifier, composer: Composer, flags: Int): Modifier {
        composer.startReplaceableGroup(1478351300)
        // Semantics come first, then vertical scrolling, then the scrolled layout.
        val result = ScrollSemanticsElement(state, reverseScrolling, flingBehavior, enabled)
            .scrollable(
                state,
                Orientation.Vertical,
                enabled,
                !reverseScrolling,
                flingBehavior,
                state.internalInteractionSource,
            )
            .then(
                ScrollingLayoutElement(
                    scrollerState = state,
                    isReversed = reverseScrolling,
                )
            )
        // Closes the group opened above; must stay paired with that start call.
        composer.endReplaceableGroup()
        return result
    }
}
