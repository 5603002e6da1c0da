/*
 * Pairs a fetched update manifest with whether its version is newer.
 */
package ai.rentara.unsung.update

data class UpdateCheck(
    val manifest: UpdateManifest,
    val available: Boolean,
)
