@file:JvmName("CrossDeviceSyncUploaderKt")

package ai.rentara.unsung.sync

import java.time.Instant

/**
 * Negative times clamp to the epoch. For example, -5 gives "1970-01-01T00:00:00Z" and 1000 gives
 * "1970-01-01T00:00:01Z".
 */
internal fun Long.toIsoString(): String = Instant.ofEpochMilli(coerceAtLeast(0L)).toString()
