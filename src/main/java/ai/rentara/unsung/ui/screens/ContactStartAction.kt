/*
 * Click action that passes the contact's displayName and then its address, in that order, to
 * onStartContact.
 */
package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.data.db.ContactEntity

internal class ContactStartAction(private val onStartContact: (String, String) -> Unit, private val contact: ContactEntity) : Function0<Unit> {
  public override fun invoke() {
    onStartContact(contact.displayName, contact.address)
  }
}
