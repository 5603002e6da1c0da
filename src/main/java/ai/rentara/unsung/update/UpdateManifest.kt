/*
 * Holds one build's metadata for kotlinx.serialization: version, channel, APK URL, SHA-256, size;
 * notes default empty.
 */
package ai.rentara.unsung.update

import kotlinx.serialization.Serializable

@Serializable
data class UpdateManifest(
    val packageName: String,
    val versionCode: Int,
    val versionName: String,
    val channel: String,
    val apkUrl: String,
    val sha256: String,
    val sizeBytes: Long,
    val notes: String = "",
)
