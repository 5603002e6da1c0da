/*
 * Serializable wrapper carrying a list of RelayEnvelope values under envelopes.
 */
package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

@Serializable
data class InboxResponse(val envelopes: List<RelayEnvelope>)
