/*
 * Runs the device setup flow: making the app the default SMS app, getting SMS, contacts and
 * notification permissions, and starting imports, with the results shown in a Compose UI. Each UI
 * action calls a private method that updates setupStatus or needsRestrictedSettings and launches a
 * system screen or permission request; the matching activity-result callback or onResume rechecks
 * live device state and may go on to the next step. refreshSetupState is the only place these
 * fields are copied into the observed setupState, so it must run after they change for the screen
 * to update. requestPermissionsAfterDefault remembers a pending permission request across trips to
 * system screens, and importedAfterPermissionsReady stops onResume from enqueuing an import on
 * every resume. While the activity is resumed and has contacts access, a content observer on phone
 * contacts triggers throttled contact syncs.
 */
package ai.rentara.unsung

import ai.rentara.unsung.contacts.ContactSyncWorker
import ai.rentara.unsung.sms.SmsSyncWorker
import ai.rentara.unsung.ui.screens.DeviceSetupState
import ai.rentara.unsung.ui.screens.UnsungApp
import ai.rentara.unsung.ui.theme.UnsungTheme

import android.Manifest
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.provider.Settings
import android.provider.Telephony

import androidx.activity.compose.setContent
import androidx.activity.ComponentActivity
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    /**
     * Compose state read inside setContent; assigning a new DeviceSetupState recomposes UnsungApp
     * with it.
     */
    private val setupState = mutableStateOf(DeviceSetupState())
    /**
     * The three initial-* values hold launch extras; onNewIntent overwrites all of them, so a
     * later intent without an extra resets that value to null.
     */
    private val initialPhoneNumber = mutableStateOf<String?>(null)
    private val initialMessageBody = mutableStateOf<String?>(null)
    private val initialConversationId = mutableStateOf<String?>(null)

    /**
     * Free text that reaches the UI only through the next refreshSetupState call; assigning it
     * alone changes nothing on screen.
     */
    private var setupStatus: String = ""
    /**
     * Set when setup starts or the user is sent to settings; onResume or the role callback resets
     * it to false once default status is confirmed, then requests runtime SMS permissions.
     */
    private var requestPermissionsAfterDefault: Boolean = false
    /**
     * Becomes true once an import starts with READ_SMS granted, so later resumes skip the import;
     * the permission callback resets it to false when SMS access was not granted.
     */
    private var importedAfterPermissionsReady: Boolean = false
    /**
     * Passed to the UI as the restricted-settings hint; refreshSetupState clears it whenever
     * READ_SMS is granted.
     */
    private var needsRestrictedSettings: Boolean = false
    /**
     * Non-null only between registration and unregistration, so it also serves as the "observer
     * registered" flag.
     */
    private var contactsObserver: ContentObserver? = null
    /**
     * Wall-clock milliseconds of the last contact sync actually enqueued; the starting 0 lets the
     * first request through.
     */
    private var lastContactRefreshRequestAt: Long = 0L

    /**
     * The grant result is ignored; refreshSetupState queries the permission from the system again.
     */
    private val notificationPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { _ ->
            refreshSetupState()
        }
    private val smsPermissions =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            val isDefault = isDefaultSmsAppNow()
            // The grants map only holds permissions requested in this launch;
            // requestRuntimeSmsPermissions filters out ones already granted, so the live check
            // covers those.
            val smsAllowed = grants[Manifest.permission.READ_SMS] == true ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) ==
                PackageManager.PERMISSION_GRANTED
            val contactsAllowed = grants[Manifest.permission.READ_CONTACTS] == true ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED
            // Holding the default role but still lacking READ_SMS is the case this flag reports as
            // needing restricted settings.
            needsRestrictedSettings = isDefault && !smsAllowed
            // Branch order decides the message, e.g. default app with SMS denied and contacts
            // granted gets the restricted-settings text, not the contacts one.
            setupStatus =
                when {
                    smsAllowed -> "SMS access granted. Import is running."
                    isDefault ->
                        "Android blocked SMS access. Open App info, tap More, Allow restricted settings, then allow SMS."
                    contactsAllowed ->
                        "Contacts access granted. Make Unsung the default SMS app to import messages."
                    else ->
                        "Android denied SMS access. Make Unsung the default SMS app, then tap Enable."
                }
            refreshSetupState()
            // A contacts-only grant still enqueues an import, but leaves
            // importedAfterPermissionsReady false so a later onResume that sees READ_SMS imports
            // again.
            if (smsAllowed || contactsAllowed) {
                importedAfterPermissionsReady = smsAllowed
                enqueueDeviceImport()
            }
        }
    /**
     * Receives results from both the role request and ACTION_CHANGE_DEFAULT; the result code is
     * ignored and default status is queried again.
     */
    private val defaultSmsRole =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { _ ->
            refreshSetupState()
            if (isDefaultSmsAppNow()) {
                setupStatus = "Unsung is the default SMS app."
                // The flag means the user asked for full setup, so permissions come next;
                // otherwise only an import is enqueued.
                if (requestPermissionsAfterDefault) {
                    requestPermissionsAfterDefault = false
                    requestRuntimeSmsPermissions()
                } else {
                    enqueueDeviceImport()
                }
            } else {
                // Cleared so onResume does not continue the permission chain after a refusal.
                requestPermissionsAfterDefault = false
                setupStatus =
                    "Android did not make Unsung the SMS app. Open Settings, choose SMS app, then select Unsung."
                // A second refresh is needed because setupStatus changed after the first.
                refreshSetupState()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Extras are read before the first composition so UnsungApp gets them as its initial
        // values.
        applyLaunchIntent(intent)
        refreshSetupState()
        setContent {
            UnsungTheme {
                UnsungApp(
                    initialPhoneNumber = initialPhoneNumber.value,
                    initialMessageBody = initialMessageBody.value,
                    initialConversationId = initialConversationId.value,
                    deviceSetupState = setupState.value,
                    onEnableImport = ::requestSmsSetup,
                    onMakeDefault = { requestDefaultSmsRoleIfNeeded(preferSettings = true) },
                    onOpenDefaultAppsSettings = ::openDefaultAppsSettings,
                    onOpenAppInfo = ::openAppInfoSettings,
                    onEnableNotifications = ::requestNotifications,
                    onImportDeviceData = ::enqueueDeviceImport,
                )
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see this one, not the launch intent.
        setIntent(intent)
        applyLaunchIntent(intent)
    }

    /**
     * Runs on return from every system screen, so changes made in Settings, which send no activity
     * result, are picked up here.
     */
    override fun onResume() {
        super.onResume()
        refreshSetupState()
        // Covers the user choosing Unsung in default-apps settings: the flag from
        // openDefaultAppsSettings is consumed and the permission request follows.
        if (requestPermissionsAfterDefault && isDefaultSmsAppNow()) {
            requestPermissionsAfterDefault = false
            requestRuntimeSmsPermissions()
            return
        }

        // Example: the user allows SMS in App info; on return READ_SMS is granted and the flag is
        // false, so one import runs and the flag is set.
        val shouldImport = canImportDeviceDataNow() && !importedAfterPermissionsReady
        if (shouldImport) {
            importedAfterPermissionsReady = true
            setupStatus = "Message access is ready. Import is running."
            refreshSetupState()
            enqueueDeviceImport()
        }
        // When an import has just been enqueued, the immediate contact refresh is skipped; the
        // periodic sync and observer are still set up.
        refreshContactSyncHooks(refreshNow = !shouldImport)
    }

    override fun onPause() {
        super.onPause()
        // The observer lives only while resumed; onResume registers it again.
        unregisterContactObserver()
    }

    private fun applyLaunchIntent(intent: Intent?) {
        initialPhoneNumber.value = intent?.getStringExtra(EXTRA_INITIAL_PHONE_NUMBER)
        initialMessageBody.value = intent?.getStringExtra(EXTRA_INITIAL_MESSAGE_BODY)
        initialConversationId.value = intent?.getStringExtra(EXTRA_INITIAL_CONVERSATION_ID)
    }

    /**
     * Only READ_SMS gates device imports; contacts access is not required.
     */
    private fun canImportDeviceDataNow(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) ==
            PackageManager.PERMISSION_GRANTED
    }

    private fun hasContactsPermissionNow(): Boolean {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) ==
            PackageManager.PERMISSION_GRANTED
    }

    // Avoids enqueueing a contact sync on every burst of observer callbacks.
    private fun enqueueContactRefreshThrottled() {
        val now = System.currentTimeMillis()
        // Example: changes at 0 s and 30 s each enqueue a sync; changes at 10 s and 29.9 s are
        // dropped.
        if (now - lastContactRefreshRequestAt < CONTACT_REFRESH_THROTTLE_MS) return
        lastContactRefreshRequestAt = now
        ContactSyncWorker.enqueueNow(this)
    }

    private fun refreshContactSyncHooks(refreshNow: Boolean) {
        // Without contacts access the observer is removed and nothing is enqueued.
        if (!hasContactsPermissionNow()) {
            unregisterContactObserver()
            return
        }

        ContactSyncWorker.enqueuePeriodic(this)
        registerContactObserverIfNeeded()
        if (refreshNow) enqueueContactRefreshThrottled()
    }

    private fun registerContactObserverIfNeeded() {
        if (contactsObserver != null) return

        // The main looper runs onChange on the main thread, the same thread as the lifecycle
        // methods that also touch lastContactRefreshRequestAt.
        val handler = Handler(Looper.getMainLooper())
        val observer =
            object : ContentObserver(handler) {
                // Both onChange overloads are overridden so the throttle runs whichever one the
                // platform calls.
                override fun onChange(selfChange: Boolean) {
                    enqueueContactRefreshThrottled()
                }

                override fun onChange(selfChange: Boolean, uri: Uri?) {
                    enqueueContactRefreshThrottled()
                }
            }
        // notifyForDescendants = true makes changes to individual phone rows under this URI count
        // as well.
        contentResolver.registerContentObserver(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            true,
            observer,
        )
        contactsObserver = observer
    }

    private fun unregisterContactObserver() {
        val observer = contactsObserver
        // Any exception from unregistering is swallowed; the field is cleared either way, so a
        // later register starts fresh.
        if (observer != null) runCatching { contentResolver.unregisterContentObserver(observer) }
        contactsObserver = null
    }

    private fun enqueueDeviceImport() {
        SmsSyncWorker.enqueue(this)
    }

    private fun isDefaultSmsAppNow(): Boolean {
        // The package query alone decides before Q; from Q on, holding the SMS role also counts.
        if (Telephony.Sms.getDefaultSmsPackage(this) == packageName) return true
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false
        val roleManager = getSystemService(RoleManager::class.java)
        return roleManager.isRoleAvailable(RoleManager.ROLE_SMS) &&
            roleManager.isRoleHeld(RoleManager.ROLE_SMS)
    }

    private fun launchDefaultSmsRequest() {
        setupStatus = "Waiting for Android default-SMS approval."
        refreshSetupState()
        // Built before the version check so it also serves on Q and later when the role is
        // unavailable.
        val fallbackIntent =
            Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT).apply {
                putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, packageName)
            }
        try {
            // The role request is used on Q and later. ACTION_CHANGE_DEFAULT is tried otherwise,
            // and if no activity handles it, the default-apps settings.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val roleManager = getSystemService(RoleManager::class.java)
                if (roleManager.isRoleAvailable(RoleManager.ROLE_SMS)) {
                    // Returns so the fallback intent is not launched as well.
                    defaultSmsRole.launch(roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS))
                    return
                }
            }
            defaultSmsRole.launch(fallbackIntent)
        } catch (_: ActivityNotFoundException) {
            openDefaultAppsSettings()
        }
    }

    private fun requestSmsSetup() {
        requestPermissionsAfterDefault = true
        // A new attempt starts without the restricted-settings hint; it returns only if the
        // permission callback finds the role held and SMS denied.
        needsRestrictedSettings = false
        setupStatus = "Requesting default SMS access."
        if (!isDefaultSmsAppNow()) {
            // Without the default role, permissions are deferred: the flag set above makes the
            // role callback or onResume request them afterwards.
            requestDefaultSmsRoleIfNeeded(preferSettings = true)
        } else {
            requestPermissionsAfterDefault = false
            requestRuntimeSmsPermissions()
        }
    }

    private fun openDefaultAppsSettings() {
        // Settings returns no result, so this flag lets onResume request permissions once Unsung
        // has become the default.
        requestPermissionsAfterDefault = true
        setupStatus = "Choose Unsung as the SMS app in Android Settings."
        refreshSetupState()
        // Falls back to this app's details screen if the default-apps screen cannot be started; a
        // second failure is swallowed and the user stays in the app.
        runCatching { startActivity(Intent(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS)) }
            .onFailure {
                runCatching {
                    startActivity(
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.parse("package:$packageName"),
                        )
                    )
                }
            }
    }

    private fun openAppInfoSettings() {
        setupStatus =
            "In App info, tap More, Allow restricted settings, then Permissions, SMS, Allow."
        // Keeps the hint visible until READ_SMS is granted, when refreshSetupState clears it.
        needsRestrictedSettings = true
        refreshSetupState()
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
        )
    }

    private fun requestDefaultSmsRoleIfNeeded(preferSettings: Boolean = false) {
        // Already the default: no system dialog, just a status update and an import.
        if (isDefaultSmsAppNow()) {
            needsRestrictedSettings = false
            setupStatus = "Unsung is the default SMS app."
            refreshSetupState()
            enqueueDeviceImport()
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val roleManager = getSystemService(RoleManager::class.java)
            if (!roleManager.isRoleAvailable(RoleManager.ROLE_SMS)) {
                setupStatus =
                    "Android reports that the SMS default-app role is unavailable on this device."
                refreshSetupState()
                openDefaultAppsSettings()
                return
            } else if (!preferSettings && roleManager.isRoleHeld(RoleManager.ROLE_SMS)) {
                openDefaultAppsSettings()
                return
            }
        }

        launchDefaultSmsRequest()
    }

    /**
     * Below Tiramisu, or when already granted, nothing is launched and the state is not refreshed.
     */
    private fun requestNotifications() {
        if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS,
                ) != PackageManager.PERMISSION_GRANTED
        ) {
            notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    private fun requestRuntimeSmsPermissions() {
        // Runtime SMS permissions are requested only as the default app; otherwise control goes
        // back through the role request with the flag set, so success returns here.
        if (!isDefaultSmsAppNow()) {
            requestPermissionsAfterDefault = true
            setupStatus = "Make Unsung the default SMS app before granting message access."
            refreshSetupState()
            requestDefaultSmsRoleIfNeeded(preferSettings = true)
            return
        }

        val permissions =
            buildList {
                    add(Manifest.permission.SEND_SMS)
                    add(Manifest.permission.RECEIVE_SMS)
                    add(Manifest.permission.RECEIVE_MMS)
                    add(Manifest.permission.READ_SMS)
                    add(Manifest.permission.READ_CONTACTS)
                }
                .filter {
                    ContextCompat.checkSelfPermission(this, it) !=
                        PackageManager.PERMISSION_GRANTED
                }

        if (permissions.isNotEmpty()) {
            smsPermissions.launch(permissions.toTypedArray())
        } else {
            // Everything already granted: no dialog is shown and the import starts directly.
            needsRestrictedSettings = false
            importedAfterPermissionsReady = true
            setupStatus = "SMS permissions are ready. Import is running."
            refreshSetupState()
            enqueueDeviceImport()
        }
    }

    /**
     * Reads every value live from the system on each call and is the only writer of setupState.
     */
    private fun refreshSetupState() {
        val sdk = Build.VERSION.SDK_INT
        val roleManager =
            if (sdk >= Build.VERSION_CODES.Q) getSystemService(RoleManager::class.java) else null
        // Before Q there is no role API, so the role counts as available and "held" falls back to
        // comparing the default SMS package.
        val roleAvailable =
            if (sdk >= Build.VERSION_CODES.Q) roleManager!!.isRoleAvailable(RoleManager.ROLE_SMS)
            else true
        val roleHeld =
            if (sdk >= Build.VERSION_CODES.Q) roleManager!!.isRoleHeld(RoleManager.ROLE_SMS)
            else Telephony.Sms.getDefaultSmsPackage(this) == packageName
        // A null default package becomes an empty string so DeviceSetupState gets a non-null
        // value.
        val defaultPackage = Telephony.Sms.getDefaultSmsPackage(this).orEmpty()
        val hasSms =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_SMS) ==
                PackageManager.PERMISSION_GRANTED
        val hasContacts =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) ==
                PackageManager.PERMISSION_GRANTED
        // Either signal counts as default, matching isDefaultSmsAppNow.
        val isDefault = defaultPackage == packageName || roleHeld
        if (hasSms) needsRestrictedSettings = false

        setupState.value =
            DeviceSetupState(
                hasSmsPermission = hasSms,
                hasContactsPermission = hasContacts,
                hasNotificationPermission =
                    sdk < Build.VERSION_CODES.TIRAMISU ||
                        ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.POST_NOTIFICATIONS,
                        ) == PackageManager.PERMISSION_GRANTED,
                isDefaultSmsApp = isDefault,
                smsRoleAvailable = roleAvailable,
                smsRoleHeld = roleHeld,
                needsRestrictedSettings = needsRestrictedSettings,
                setupStatus = setupStatus,
                defaultSmsPackage = defaultPackage,
                appPackage = packageName,
                appVersion = "${BuildConfig.VERSION_NAME} (${BuildConfig.VERSION_CODE})",
                androidRelease = Build.VERSION.RELEASE.orEmpty(),
                sdkInt = sdk,
                manufacturer = Build.MANUFACTURER.orEmpty(),
                model = Build.MODEL.orEmpty(),
            )
    }

    companion object {
        /**
         * Keys read by applyLaunchIntent; intents that open a conversation or draft must use these
         * names.
         */
        const val EXTRA_INITIAL_PHONE_NUMBER = "ai.rentara.unsung.extra.INITIAL_PHONE_NUMBER"
        const val EXTRA_INITIAL_MESSAGE_BODY = "ai.rentara.unsung.extra.INITIAL_MESSAGE_BODY"
        const val EXTRA_INITIAL_CONVERSATION_ID = "ai.rentara.unsung.extra.INITIAL_CONVERSATION_ID"
        /**
         * Minimum gap between contact syncs enqueued by enqueueContactRefreshThrottled: 30
         * seconds.
         */
        private const val CONTACT_REFRESH_THROTTLE_MS = 30_000L
    }
}
