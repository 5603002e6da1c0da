/*
 * Changes a per-contact content-type function into the index-based form a lazy list needs, by
 * looking up items[index].
 */
package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.data.db.ContactEntity

internal class ContactListItemsContentType(private val contentType: Function1<ContactEntity?, Any?>, private val items: List<ContactEntity>) : Function1<Int, Any?> {
  public override fun invoke(index: Int): Any? {
    return contentType.invoke(items[index])
  }
}
