/*
 * Wraps the notification events in a list under the notifications key.
 */
package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

@Serializable
data class NotificationsResponse(
    val notifications: List<InternalNotificationEvent>
)
