/*
 * Chooses between an inbox pane and a chat pane for the main screen, keyed on a
 * selected-conversation id held in Compose State. The class receives most of its data as State
 * holders rather than plain values. It reads each `.value` inside `invoke`, so the composition
 * subscribes to exactly the states its current branch reads. Pane actions go to the
 * ConversationViewModel, either as method references or through companion helpers that adapt a
 * callback's shape, such as turning archive and unarchive into one flagged call. Setup and
 * settings callbacks pass through to the inbox unchanged.
 */
package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.data.db.ConversationEntity
import ai.rentara.unsung.diagnostics.DeviceSyncSnapshot
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

// Shows the inbox while no conversation is selected, otherwise the chat of the selected one.
internal class UnsungAppContent(
    private val model: ConversationViewModel,
    private val onImportDeviceData: () -> Unit,
    private val setupState: DeviceSetupState,
    private val onRequestSmsSetup: () -> Unit,
    private val onRequestDefaultSms: () -> Unit,
    private val onOpenDefaultAppsSettings: () -> Unit,
    private val onOpenAppInfoSettings: () -> Unit,
    private val onRequestNotifications: () -> Unit,
    private val selectedConversation: ConversationEntity?,
    private val selectedConversationIdDelegate: State<String?>,
    private val selectedTabDelegate: State<UnsungTab>,
    private val conversationsDelegate: State<List<ConversationEntity>>,
    private val archivedDelegate: State<List<ConversationEntity>>,
    private val deletedDelegate: State<List<ConversationEntity>>,
    private val contactsDelegate: State<List<ConversationEntity>>,
    private val favoritesDelegate: State<List<ConversationEntity>>,
    private val queryDelegate: State<String>,
    private val searchResultsDelegate: State<List<SearchResult>>,
    private val relayDelegate: State<RelayUiState>,
    private val crossDeviceSyncDelegate: State<CrossDeviceSyncUiState>,
    private val updateDelegate: State<UpdateUiState>,
    private val deviceSyncDelegate: State<DeviceSyncSnapshot>,
    private val deletedRetentionDaysDelegate: State<Int>,
    private val localStoreDelegate: State<LocalStoreUiState>,
    private val messagesDelegate: State<List<MessageEntity>>,
) {
    /**
     * The `invoke` operator lets callers use an instance like a composable function, for example
     * `content(padding)`. Because padding comes before fillMaxSize in the modifier chain, the
     * column fills the space left inside that inset.
     */
    @Composable
    operator fun invoke(
        padding: PaddingValues,
    ) {
        Column(
            modifier =
                Modifier.padding(padding).fillMaxSize(),
        ){
            // The branch keys on the id state, not on `selectedConversation`. That field is a
            // plain constructor value of nullable type, so the chat branch can pass null even when
            // an id is set.
            if (selectedConversationIdDelegate.value == null) {
                // Arguments are positional, so their order must match the InboxPane parameter list
                // exactly. Each `.value` read here ties recomposition to that state, so a change
                // in any of these lists or UI states recomposes the inbox.
                InboxPane(
                    selectedTabDelegate.value,
                    conversationsDelegate.value,
                    archivedDelegate.value,
                    deletedDelegate.value,
                    contactsDelegate.value,
                    favoritesDelegate.value,
                    queryDelegate.value,
                    searchResultsDelegate.value,
                    relayDelegate.value,
                    crossDeviceSyncDelegate.value,
                    updateDelegate.value,
                    deviceSyncDelegate.value,
                    deletedRetentionDaysDelegate.value,
                    localStoreDelegate.value,
                    { query -> setSearchQuery(model, query) },
                    model::openConversation,
                    { conversationId -> archiveConversation(model, conversationId) },
                    { conversationId -> unarchiveConversation(model, conversationId) },
                    model::markRead,
                    model::markUnread,
                    model::setPinned,
                    model::setMuted,
                    model::syncInbox,
                    model::refreshDeviceSync,
                    { checkForUpdates(model) },
                    { openSearchTab(model) },
                    { runAndSyncInbox(model, onImportDeviceData) },
                    model::deleteConversation,
                    model::restoreConversation,
                    model::clearPairing,
                    model::refreshLocalStore,
                    model::pairWithInvite,
                    model::testRelay,
                    model::saveCrossDeviceSync,
                    setupState,
                    onRequestSmsSetup,
                    onRequestDefaultSms,
                    onOpenDefaultAppsSettings,
                    onOpenAppInfoSettings,
                    onRequestNotifications,
                    Modifier
                        .fillMaxSize(),
                )
            } else {
                // Messages are read only in this branch, so the inbox branch never subscribes to
                // the message list.
                val messages = messagesDelegate.value
                ChatPane(
                    selectedConversation,
                    messages,
                    model::followUp,
                    model::markFollowUpDone,
                    model::closeConversation,
                    Modifier.fillMaxSize(),
                    model::fetchHistory,
                )
            }
        }
    }

    /**
     * The helpers take the model as an argument instead of capturing it. The call site wraps them
     * in lambdas that supply the model.
     */
    companion object {

        private fun openSearchTab(model: ConversationViewModel) {
            // Writes the model's tab state directly rather than calling a model method.
            model.selectedTab.value = UnsungTab.Search
        }

        private fun checkForUpdates(model: ConversationViewModel) {
            model.checkForUpdate()
        }

        private fun unarchiveConversation(
            model: ConversationViewModel,
            it: String,
        ) {
            // The same `archive` call serves both directions. False here restores the conversation
            // from the archive.
            model.archive(it, false)
        }

        private fun archiveConversation(
            model: ConversationViewModel,
            it: String,
        ) {
            // True marks the conversation as archived.
            model.archive(it, true)
        }

        private fun setSearchQuery(
            model: ConversationViewModel,
            it: String,
        ) {
            // Each keystroke replaces the whole query value.
            model.query.value = it
        }

        private fun runAndSyncInbox(
            model: ConversationViewModel,
            onImportDeviceData: () -> Unit,
        ) {
            // `syncInbox` runs only after `onImportDeviceData` returns. If the import callback
            // throws, no sync happens.
            onImportDeviceData();
            model.syncInbox()
        }
    }
}
