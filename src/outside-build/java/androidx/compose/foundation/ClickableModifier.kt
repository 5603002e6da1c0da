/*
 * Builds a clickable modifier inside a replaceable composition group. It keeps a
 * MutableInteractionSource across recompositions, applies the given indication to that source,
 * then chains a ClickableElement that shares the same source.
 */
package androidx.compose.foundation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

internal class ClickableModifier(
    private val indication: Indication?,
    private val enabled: Boolean,
    private val label: String?,
    private val role: Role?,
    private val onClick: () -> Unit,
) : Function3<Modifier, Composer, Int, Modifier> {
    override fun invoke(modifier: Modifier, composer: Composer, flags: Int): Modifier {
        composer.startReplaceableGroup(-1525724089)
        // One interaction source is kept per composition slot.
        var remembered = composer.rememberedValue()
        // Composer.Empty means nothing is stored in this slot yet. The source is therefore created
        // and saved only on the first composition, and later recompositions reuse it.
        if (remembered === Composer.Empty) {
            remembered = MutableInteractionSource()
            composer.updateRememberedValue(remembered)
        }
        val source = remembered as MutableInteractionSource
        val result = Modifier
            .indication(source, indication)
            .then(
                ClickableElement(
                    source,
                    null,
                    enabled,
                    label,
                    role,
                    onClick,
                )
            )
        // Closes the group opened above, because start and end calls must pair.
        composer.endReplaceableGroup()
        return result
    }
}
