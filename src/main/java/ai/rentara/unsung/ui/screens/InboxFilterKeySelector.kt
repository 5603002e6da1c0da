package ai.rentara.unsung.ui.screens

import Q4.c

import kotlin.jvm.internal.Lambda

/**
 * Maps an item index to the key computed for the item at that position.
 */
class InboxFilterKeySelector(
    private val key: c,
    private val items: List<*>,
) : Lambda<Any?>(1), c {
    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())

    fun invoke(index: Int): Any? = key.invoke(items[index])
}
