package ai.rentara.unsung.data.security

/**
 * Supplies the 32-byte AES key that CryptoBox uses for messages stored on this device.
 */
interface DeviceSecretProvider {
    fun secretBytes(): ByteArray
}
