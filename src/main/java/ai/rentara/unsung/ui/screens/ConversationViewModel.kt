/*
 * Holds the state behind the messaging, sign-in, backup, inbox-import and update screens, and
 * turns user actions into calls on ConversationRepository, UnsungUpdateManager and
 * DeviceDiagnosticsStore. State the screens edit lives in MutableStateFlows. Repository streams
 * become StateFlows that keep collecting for five seconds after the last subscriber leaves. Each
 * action launches a coroutine in viewModelScope and wraps the repository call in runCatching.
 * Results and error messages go into the status text of relay, crossDeviceSync, deviceSync or
 * update.
 */
package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.BuildConfig
import ai.rentara.unsung.data.db.ConversationKind
import ai.rentara.unsung.data.db.MessageEntity
import ai.rentara.unsung.data.repository.ConversationRepository
import ai.rentara.unsung.diagnostics.DeviceDiagnosticsStore
import ai.rentara.unsung.update.UnsungUpdateManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * repository and updateManager are internal rather than private, so other code in the same module
 * can reach them through the view model.
 */
@HiltViewModel
class ConversationViewModel @Inject constructor(
    internal val repository: ConversationRepository,
    internal val updateManager: UnsungUpdateManager,
    private val diagnosticsStore: DeviceDiagnosticsStore
) : ViewModel() {
    val selectedTab = MutableStateFlow(UnsungTab.Conversations)
    val query = MutableStateFlow("")
    val selectedConversationId = MutableStateFlow<String?>(null)
    /**
     * Seeded from the stored relay session: with a session that has an email the status reads
     * "Signed in", and without a session email and deviceId are both null.
     */
    val relay = MutableStateFlow(
        RelayUiState(
            accountEmail = repository.relaySession()?.email,
            deviceId = repository.relaySession()?.deviceId,
            status = if (repository.relaySession()?.email != null) "Signed in" else "Email sign-in required"
        )
    )
    /**
     * The init block's silent check keeps this text if it fails, so the screen can go on showing
     * "Checking for updates" after a failed startup check.
     */
    val update = MutableStateFlow(UpdateUiState(status = "Checking for updates"))
    val deviceSync = MutableStateFlow(diagnosticsStore.snapshot())
    val deletedRetentionDays = MutableStateFlow(repository.deletedRetentionDays())
    /**
     * enabled is true only when a session exists and its flag is true, while ready needs only a
     * session.
     */
    val crossDeviceSync = MutableStateFlow(
        CrossDeviceSyncUiState(
            enabled = repository.relaySession()?.crossDeviceSyncEnabled == true,
            ready = repository.relaySession() != null,
            status = if (repository.relaySession() == null) "Sign in to enable encrypted cloud backup" else "Encrypted backup ready"
        )
    )
    /**
     * Blocks overlapping inbox imports; syncInbox sets it inside its coroutine and a finally block
     * clears it.
     */
    private var importInFlight = false

    /**
     * Kotlin runs initializers in declaration order, so this block has to follow the state flows
     * it writes and comes before the list flows below.
     */
    init {
        checkForUpdate(silent = true)
        refreshCrossDeviceSync()
        purgeExpiredDeletedConversations()
    }

    /**
     * WhileSubscribed(5_000) keeps the upstream query alive through short gaps such as
     * configuration changes, and the list starts empty until the first emission.
     */
    val conversations = repository.activeConversations()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val archived = repository.archivedConversations()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val deleted = repository.deletedConversations()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val contacts = repository.contacts()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    val favorites = repository.favoriteContacts()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())
    /**
     * combine emits only after all four counts have produced a value, so the defaults in
     * LocalStoreUiState() show until then.
     */
    val localStore = combine(
        repository.conversationCount(),
        repository.carrierConversationCount(),
        repository.messageCount(),
        repository.contactCount()
    ) { conversationCount, carrierConversationCount, messageCount, contactCount ->
        LocalStoreUiState(
            conversationCount = conversationCount,
            carrierConversationCount = carrierConversationCount,
            messageCount = messageCount,
            contactCount = contactCount
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), LocalStoreUiState())
    /**
     * No stateIn here, so each collector runs its own search, and a new query cancels the search
     * for the old text.
     */
    val searchResults = query.flatMapLatest { text ->
        searchResults(text)
    }
    /**
     * A null id switches to emptyFlow, which emits nothing, so stateIn keeps the last list it
     * received until another conversation emits.
     */
    val messages = selectedConversationId.flatMapLatest { id ->
        if (id != null) repository.messages(id) else emptyFlow()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    private fun purgeExpiredDeletedConversations() {
        viewModelScope.launch { repository.purgeExpiredDeletedConversations() }
    }

    fun select(conversationId: String) {
        selectedConversationId.value = conversationId
    }

    fun clearSelection() {
        selectedConversationId.value = null
    }

    /**
     * No-op without a selected conversation or with blank text; otherwise the trimmed text is
     * sent, and any failure message appears in the relay status.
     */
    fun send(text: String) {
        val conversationId = selectedConversationId.value ?: return
        if (text.isBlank()) return
        viewModelScope.launch {
            runCatching {
                repository.sendMessage(conversationId, text.trim())
            }.onFailure { throwable ->
                relay.value = relay.value.copy(status = throwable.message ?: "Send failed")
            }
        }
    }

    fun archive(conversationId: String, archived: Boolean) {
        viewModelScope.launch { repository.archive(conversationId, archived) }
    }

    fun deleteConversation(conversationId: String) {
        viewModelScope.launch { repository.deleteConversation(conversationId) }
    }

    fun restoreConversation(conversationId: String) {
        viewModelScope.launch { repository.restoreConversation(conversationId) }
    }

    fun deleteMessage(messageId: String) {
        viewModelScope.launch { repository.deleteMessage(messageId) }
    }

    /**
     * The new conversation becomes the selection only after the repository returns its id.
     */
    fun startConversation(title: String, address: String, kind: ConversationKind = ConversationKind.UNSUNG) {
        viewModelScope.launch {
            selectedConversationId.value = repository.startConversation(title, address, kind)
        }
    }

    fun startContactConversation(title: String, address: String) {
        // Any digit picks SMS: "+1 555 0100" and "user2" both start a carrier chat, while "alice"
        // starts an Unsung one.
        if (address.any { it.isDigit() }) {
            startCarrierConversation(title, address)
        } else {
            startConversation(title, address)
        }
    }

    fun startCarrierConversation(title: String, phoneNumber: String, initialMessage: String? = null) {
        viewModelScope.launch {
            // mapCatching lets a failed initial send reach the same onFailure. The chat is already
            // selected by then, so it stays open and the error appears in the relay status.
            runCatching {
                repository.startCarrierConversation(title, phoneNumber)
            }.mapCatching { conversationId ->
                selectedConversationId.value = conversationId
                selectedTab.value = UnsungTab.Conversations
                if (!initialMessage.isNullOrBlank()) {
                    repository.sendMessage(conversationId, initialMessage.trim())
                }
            }.onFailure { throwable ->
                relay.value = relay.value.copy(status = throwable.message ?: "Could not start SMS chat")
            }
        }
    }

    /**
     * Same flow as the carrier case but with no initial message, so onSuccess only selects the
     * chat and switches to the Conversations tab.
     */
    fun startRelayConversation(title: String, peerDeviceId: String, sharedCode: String) {
        viewModelScope.launch {
            runCatching {
                repository.startRelayConversation(title, peerDeviceId, sharedCode)
            }.onSuccess { conversationId ->
                selectedConversationId.value = conversationId
                selectedTab.value = UnsungTab.Conversations
            }.onFailure { throwable ->
                relay.value = relay.value.copy(status = throwable.message ?: "Could not start chat")
            }
        }
    }

    fun updateRelayEmail(value: String) {
        relay.value = relay.value.copy(email = value)
    }

    fun setDeletedRetentionDays(days: Int) {
        viewModelScope.launch {
            repository.setDeletedRetentionDays(days)
            // Reads the value back instead of using days, so the screen shows whatever the
            // repository actually stored.
            deletedRetentionDays.value = repository.deletedRetentionDays()
        }
    }

    fun updateRelayOtp(value: String) {
        relay.value = relay.value.copy(otp = value)
    }

    fun updateSyncPhrase(value: String) {
        crossDeviceSync.value = crossDeviceSync.value.copy(syncPhrase = value)
    }

    fun requestEmailOtp() {
        // The relay state is captured at call time, and the loading state is built from that copy.
        // The request uses the email as it was when the call was made.
        val current = relay.value
        viewModelScope.launch {
            relay.value = current.copy(loading = true, status = "Sending code")
            runCatching {
                repository.requestEmailOtp(current.baseUrl, current.email)
            }.onSuccess { status ->
                relay.value = relay.value.copy(loading = false, status = status)
                // Refreshes backup state because the repository's session may have changed.
                refreshCrossDeviceSync()
            }.onFailure { throwable ->
                relay.value = relay.value.copy(loading = false, status = throwable.message ?: "Could not send code")
            }
        }
    }

    fun verifyEmailOtp() {
        val current = relay.value
        viewModelScope.launch {
            relay.value = current.copy(loading = true, status = "Verifying email")
            runCatching {
                repository.verifyEmailOtp(current.baseUrl, current.email, current.otp)
            }.onSuccess { session ->
                relay.value = relay.value.copy(
                    loading = false,
                    otp = "",
                    accountEmail = session.email ?: current.email.trim().lowercase(),
                    deviceId = session.deviceId,
                    status = "Signed in"
                )
                refreshCrossDeviceSync()
            }.onFailure { throwable ->
                relay.value = relay.value.copy(loading = false, status = throwable.message ?: "Email verification failed")
            }
        }
    }

    fun refreshCrossDeviceSync() {
        viewModelScope.launch {
            // ready is updated before the early return, so signing out sets ready to false and
            // leaves enabled and status as they were.
            val signedIn = repository.relaySession() != null
            crossDeviceSync.value = crossDeviceSync.value.copy(ready = signedIn)
            if (!signedIn) return@launch
            // On success the state is rebuilt rather than copied, which also clears any sync
            // phrase the user typed.
            runCatching { repository.refreshCrossDeviceSync() }
                .onSuccess { enabled ->
                    crossDeviceSync.value = CrossDeviceSyncUiState(
                        ready = true,
                        enabled = enabled,
                        syncPhrase = "",
                        status = if (enabled) "Encrypted backup on" else "Encrypted backup off"
                    )
                }
                .onFailure { throwable ->
                    crossDeviceSync.value = crossDeviceSync.value.copy(
                        updating = false,
                        status = throwable.message ?: "Encrypted backup unavailable"
                    )
                }
        }
    }

    fun setCrossDeviceSync(enabled: Boolean, syncPhrase: String? = null) {
        viewModelScope.launch {
            // updating stays true until one of the callbacks below replaces or copies the state.
            crossDeviceSync.value = crossDeviceSync.value.copy(updating = true, status = "Updating encrypted backup")
            // With result.enabled and 12 synced items the status reads "Encrypted backup on · 12
            // encrypted".
            runCatching { repository.setCrossDeviceSync(enabled, syncPhrase) }
                .onSuccess { result ->
                    crossDeviceSync.value = CrossDeviceSyncUiState(
                        ready = true,
                        enabled = result.enabled,
                        syncPhrase = "",
                        status = if (result.enabled) "Encrypted backup on · ${result.syncedItems} encrypted" else "Encrypted backup off"
                    )
                }
                .onFailure { throwable ->
                    crossDeviceSync.value = crossDeviceSync.value.copy(
                        updating = false,
                        status = throwable.message ?: "Encrypted backup update failed"
                    )
                }
        }
    }

    fun syncInbox() {
        // A repeated call is dropped while an import is running. The flag is only set once the
        // coroutine starts, so the check is made against that.
        if (importInFlight) return
        viewModelScope.launch {
            importInFlight = true
            // Clears the previous error and shows the spinner before the import begins.
            deviceSync.value = deviceSync.value.copy(syncing = true, lastError = "")
            try {
                runCatching { repository.syncInbox() }
                    .onSuccess { summary ->
                        val snapshot = diagnosticsStore.save(summary)
                        deviceSync.value = snapshot
                        relay.value = relay.value.copy(status = ConversationViewModelKt.statusText(snapshot))
                    }.onFailure { throwable ->
                        val error = throwable.message ?: "Sync failed"
                        // The snapshot from saveError is copied with syncing = false so the
                        // spinner stops. The success path uses the snapshot from save unchanged.
                        val snapshot = diagnosticsStore.saveError(error).copy(syncing = false)
                        deviceSync.value = snapshot
                        relay.value = relay.value.copy(status = error)
                    }
            } finally {
                // Runs even if the coroutine is cancelled, so a cancelled import does not block
                // later ones.
                importInFlight = false
            }
        }
    }

    fun refreshDeviceSync() {
        // Reloads the stored snapshot without importing anything.
        deviceSync.value = diagnosticsStore.snapshot()
    }

    /**
     * Any decryption failure gives an empty string, so the message list never sees an exception.
     */
    fun decrypt(message: MessageEntity) = runCatching { repository.decrypt(message) }.getOrDefault("")

    /**
     * In silent mode the current status text is kept both while checking and on failure, so the
     * init-time check never shows an error.
     */
    fun checkForUpdate(silent: Boolean = false) {
        viewModelScope.launch {
            update.value = update.value.copy(
                checking = true,
                status = if (silent) update.value.status else "Checking for updates"
            )
            runCatching { updateManager.check() }
                .mapCatching { check ->
                    val manifest = check?.manifest ?: error("Update metadata mismatch")
                    update.value = update.value.copy(
                        checking = false,
                        available = check.available,
                        manifest = manifest,
                        status = if (manifest.versionCode > BuildConfig.VERSION_CODE) {
                            "Update ${manifest.versionName} available"
                        } else {
                            "Unsung is up to date"
                        }
                    )
                }.onFailure { throwable ->
                    update.value = update.value.copy(
                        checking = false,
                        status = if (silent) update.value.status else throwable.message ?: "Update check failed"
                    )
                }
        }
    }

    fun installUpdate() {
        // Does nothing until a check has stored a manifest.
        val manifest = update.value.manifest ?: return
        viewModelScope.launch {
            update.value = update.value.copy(installing = true, status = "Preparing update")
            runCatching {
                // The manager returns a status string, and it becomes the visible status; a null
                // or blank error message falls back to "Update failed".
                updateManager.downloadAndOpenInstaller(manifest)
            }.onSuccess { status ->
                update.value = update.value.copy(installing = false, status = status)
            }.onFailure { throwable ->
                update.value = update.value.copy(
                    installing = false,
                    status = throwable.message?.ifBlank { "Update failed" } ?: "Update failed"
                )
            }
        }
    }

    fun openInstallPage() {
        // Needs no manifest. It also clears installing, so it can end an install that is still
        // showing as in progress.
        viewModelScope.launch {
            runCatching {
                updateManager.openInstallPage()
            }.onSuccess {
                update.value = update.value.copy(installing = false, status = "Opened install page")
            }.onFailure { throwable ->
                update.value = update.value.copy(
                    installing = false,
                    status = throwable.message?.ifBlank { "Could not open install page" } ?: "Could not open install page"
                )
            }
        }
    }
}
