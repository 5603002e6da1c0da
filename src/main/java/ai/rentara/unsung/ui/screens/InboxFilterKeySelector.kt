/*
 * Turns key into an index lookup: a boxed Number index becomes an Int, and key runs on items at
 * that position.
 */
package ai.rentara.unsung.ui.screens

import kotlin.jvm.internal.Lambda

class InboxFilterKeySelector(
    private val key: Function1<Any?, Any?>,
    private val items: List<*>,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(index: Any?): Any? = invoke((index as Number).toInt())

    fun invoke(index: Int): Any? = key.invoke(items[index])
}
