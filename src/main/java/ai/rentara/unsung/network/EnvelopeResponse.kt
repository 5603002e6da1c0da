/*
 * Serializable wrapper that carries one RelayEnvelope under the envelope key.
 */
package ai.rentara.unsung.network

import kotlinx.serialization.Serializable

@Serializable
data class EnvelopeResponse(val envelope: RelayEnvelope)
