/*
 * Changes a per-contact key function into an index-based one by reading items[index]; the keys
 * must be unique within the list.
 */
package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.data.db.ContactEntity

internal class ContactListItemsKey(private val key: Function1<ContactEntity?, Any>, private val items: List<ContactEntity>) : Function1<Int, Any> {
  public override fun invoke(index: Int): Any {
    return key.invoke(items[index])
  }
}
