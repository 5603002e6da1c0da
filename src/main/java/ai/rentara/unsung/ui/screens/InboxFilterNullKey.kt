package ai.rentara.unsung.ui.screens

import Q4.c

import kotlin.jvm.internal.Lambda

/**
 * Content-type selector that returns null for every item, so all items share one type.
 */
object InboxFilterNullKey : Lambda<Any?>(1), c {
    override fun invoke(it: Any?): Nothing? = null
}
