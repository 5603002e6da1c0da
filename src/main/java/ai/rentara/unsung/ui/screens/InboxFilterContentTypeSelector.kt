/*
 * Turns contentType into an index lookup: a boxed Number index becomes an Int, and contentType
 * runs on items at that position.
 */
package ai.rentara.unsung.ui.screens

import kotlin.jvm.internal.Lambda

class InboxFilterContentTypeSelector(
    private val contentType: Function1<Any?, Any?>,
    private val items: List<*>,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())

    fun invoke(index: Int): Any? = contentType.invoke(items[index])
}
