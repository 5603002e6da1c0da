package ai.rentara.unsung.ui.screens

import Q4.c

import kotlin.jvm.internal.Lambda

/**
 * Maps an item index to the content type of the item at that position; indexes must be within the
 * list.
 */
class InboxFilterContentTypeSelector(
    private val contentType: c,
    private val items: List<*>,
) : Lambda<Any?>(1), c {
    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())

    fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
