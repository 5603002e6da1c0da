/*
 * Ignores its argument and returns null for every input.
 */
package ai.rentara.unsung.ui.screens

import kotlin.jvm.internal.Lambda

object InboxFilterNullKey : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(it: Any?): Nothing? = null
}
