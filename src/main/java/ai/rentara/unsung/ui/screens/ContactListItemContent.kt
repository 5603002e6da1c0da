/*
 * Draws one row of the contact list. It takes the contact at the given index, builds a
 * ContactStartAction that passes that contact to onStartContact, and gives it to ContactRow as the
 * click handler.
 */
package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.data.db.ContactEntity
import ai.rentara.unsung.ui.components.ContactRow
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class ContactListItemContent(private val items: List<ContactEntity>, private val onStartContact: (String, String) -> Unit) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  public override fun invoke(item: LazyItemScope, index: Int) {
    val contact: ContactEntity = items[index]
    // Keyed on both the callback and the contact, so the same action object is reused until either
    // one changes.
    val onClick: () -> Unit = remember(onStartContact, contact) { ContactStartAction(onStartContact, contact) }
    ContactRow(contact, onClick)
  }
}
