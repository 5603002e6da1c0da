/*
 * Immutable snapshot of permission, SMS-role and device details for the setup screen; every flag
 * starts false except smsRoleAvailable, which starts true.
 */
package ai.rentara.unsung.ui.screens

data class DeviceSetupState(
    val hasSmsPermission: Boolean = false,
    val hasContactsPermission: Boolean = false,
    val hasNotificationPermission: Boolean = false,
    val isDefaultSmsApp: Boolean = false,
    val smsRoleAvailable: Boolean = true,
    val smsRoleHeld: Boolean = false,
    val needsRestrictedSettings: Boolean = false,
    val setupStatus: String = "",
    val defaultSmsPackage: String = "",
    val appPackage: String = "",
    val appVersion: String = "",
    val androidRelease: String = "",
    val sdkInt: Int = 0,
    val manufacturer: String = "",
    val model: String = "",
) {
    /**
     * Import depends on SMS permission alone; contacts, notification and default-app state don't
     * affect it.
     */
    val canImport: Boolean
        get() = hasSmsPermission
}
