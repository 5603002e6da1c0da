/*
 * Default content type that returns null for every contact, so all contact rows share one type.
 */
package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.data.db.ContactEntity

internal object ContactListItemsContentTypeDefault : Function1<ContactEntity?, Nothing?> {
  public override fun invoke(contact: ContactEntity?): Nothing? {
    return null
  }
}
