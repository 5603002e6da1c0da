/*
 * A serializable contact record for sync, whose schema tag defaults to the v1 string when not
 * given.
 */
package ai.rentara.unsung.sync

import kotlinx.serialization.Serializable

@Serializable
internal data class ContactSyncPayload(
    val schema: String = "unsung.sync.contact.v1",
    val contactId: String,
    val displayName: String,
    val address: String,
    val favorite: Boolean,
    val createdAt: Long,
)
