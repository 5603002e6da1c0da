/*
 * Draws the app's one screen from ConversationViewModel state: a pending new chat shows its panel
 * first, otherwise the tabbed inbox while no conversation is selected, otherwise the chat of the
 * selected one. UnsungApp collects the model's flows and passes the lists and the model down to
 * InboxPane, ChatPane, NewChatDialog and SettingsPane. Those write back through model calls and
 * through small handler objects built from the model. The selected conversation and tab live in
 * the model. The pending new chat, the settings toggle and the dialog flags live in remember and
 * are lost when their composable leaves the screen. The device setup callbacks pass straight
 * through to the settings buttons.
 */
package ai.rentara.unsung.ui.screens

import ai.rentara.unsung.data.db.ContactEntity
import ai.rentara.unsung.data.db.ConversationEntity
import ai.rentara.unsung.data.db.ConversationKind
import ai.rentara.unsung.data.db.MessageDirection
import ai.rentara.unsung.data.db.MessageEntity
import ai.rentara.unsung.diagnostics.DeviceSyncSnapshot
import ai.rentara.unsung.ui.components.ConversationRow
import ai.rentara.unsung.ui.theme.UnsungSpacing
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.launch

/**
 * The whole screen: the inbox with its tabs while no conversation is open, otherwise the chat of
 * the open one. Extras handed to MainActivity open a new chat or a conversation on arrival.
 */
@Composable
fun UnsungApp(
    initialPhoneNumber: String?,
    initialMessageBody: String?,
    initialConversationId: String?,
    deviceSetupState: DeviceSetupState,
    onEnableImport: () -> Unit,
    onMakeDefault: () -> Unit,
    onOpenDefaultAppsSettings: () -> Unit,
    onOpenAppInfo: () -> Unit,
    onEnableNotifications: () -> Unit,
    onImportDeviceData: () -> Unit,
) {
    // viewModel() returns the instance held by the enclosing ViewModelStoreOwner, so the same
    // model survives recomposition and is shared by every pane below.
    val model: ConversationViewModel = viewModel()
    // Each collectAsState below recomposes this function whenever its flow emits, so selection,
    // tab and lists stay in step with the model.
    val selectedId by model.selectedConversationId.collectAsState()
    val selectedTab by model.selectedTab.collectAsState()
    val conversations by model.conversations.collectAsState()
    val archived by model.archived.collectAsState()
    val deleted by model.deleted.collectAsState()
    // An sms: link or a compose intent opens the new chat prefilled; an empty number means none.
    var newChat by remember { mutableStateOf<Pair<String, String>?>(null) }
    // Keyed on both extras, so the effect runs again only when one of them changes. If both are
    // null or blank, newChat is left as it was. For example, number "555" with a null body gives
    // the pair "555" to "".
    LaunchedEffect(initialPhoneNumber, initialMessageBody) {
        if (!initialPhoneNumber.isNullOrBlank() || !initialMessageBody.isNullOrBlank()) {
            newChat = initialPhoneNumber.orEmpty() to initialMessageBody.orEmpty()
        }
    }
    // A null or blank id does nothing. Otherwise the id goes to ThreadPaneSelect(model), and that
    // call is the only way an opened conversation reaches the model from here.
    LaunchedEffect(initialConversationId) {
        if (!initialConversationId.isNullOrBlank()) ThreadPaneSelect(model).invoke(initialConversationId)
    }
    // The id is looked up in all three lists, so a conversation opened from the archive or deleted
    // tab still resolves. If the id is in none of them, selected is null and ChatPane shows its
    // placeholder instead of messages.
    val selected = selectedId?.let { id -> (conversations + archived + deleted).firstOrNull { it.id == id } }
    // Wide windows get the tabs as a rail beside the content, narrow ones as a bottom bar.
    val wide = LocalConfiguration.current.screenWidthDp >= 600
    // Writes the tab straight into the model's value, which the selectedTab collection above picks
    // up on the next recomposition.
    val onSelectTab: (UnsungTab) -> Unit = { model.selectedTab.value = it }
    // The bottom bar is left out entirely while a conversation is open, so the chat takes the full
    // height.
    Scaffold(
        bottomBar = {
            if (selectedId == null && !wide) NavigationBar(content = UnsungBottomBarItems(selectedTab, onSelectTab))
        },
    ) { padding ->
        Row(Modifier.padding(padding).fillMaxSize()) {
            // The rail appears only on wide windows with nothing selected, matching the bottom-bar
            // condition above.
            if (selectedId == null && wide) NavigationRail(content = UnsungRailItems(selectedTab, onSelectTab))
            // weight(1f) gives the content whatever width the rail leaves.
            Column(Modifier.weight(1f).fillMaxSize()) {
                // The delegated var is copied into a local so the null check below can smart-cast
                // it.
                val prefill = newChat
                // The new-chat panel wins over both the inbox and an open chat, because it is
                // checked first.
                if (prefill != null) {
                    NewChatDialog(model, prefill.first, prefill.second, onDismiss = { newChat = null })
                } else if (selectedId == null) {
                    // The button sets a pair of two empty strings rather than null. That pair is
                    // non-null, so the panel opens, and NewChatDialog starts in contact-picking
                    // mode because both parts are blank.
                    InboxPane(model, selectedTab, conversations, archived, deleted, onNewChat = { newChat = "" to "" }) {
                        SettingsPane(
                            model, deviceSetupState, onEnableImport, onMakeDefault, onOpenDefaultAppsSettings,
                            onOpenAppInfo, onEnableNotifications, onImportDeviceData,
                        )
                    }
                } else {
                    // selected may be null here when the id is in none of the three lists.
                    ChatPane(model, selected)
                }
            }
        }
    }
}

/** A dialog drawn in the screen itself, so its fields stay in the window of the screen. */
@Composable
private fun PanelDialog(
    title: @Composable () -> Unit,
    text: @Composable () -> Unit,
    confirmButton: @Composable () -> Unit,
    dismissButton: @Composable () -> Unit,
) {
    // A Card laid out in the column, not a separate window, so its text fields share the screen's
    // window and insets.
    Card(Modifier.fillMaxWidth().padding(UnsungSpacing.md)) {
        Column(Modifier.padding(UnsungSpacing.md), verticalArrangement = Arrangement.spacedBy(UnsungSpacing.xs)) {
            title()
            text()
            // The buttons sit at the end of the card, with dismiss placed before confirm.
            Row(Modifier.align(Alignment.End)) {
                dismissButton()
                confirmButton()
            }
        }
    }
}

/**
 * Header row with the tab title, a settings toggle and the new-chat button, then either the
 * settings column or the current tab's list. The ColumnScope receiver is what lets the children
 * use weight.
 */
@Composable
private fun ColumnScope.InboxPane(
    model: ConversationViewModel,
    tab: UnsungTab,
    conversations: List<ConversationEntity>,
    archived: List<ConversationEntity>,
    deleted: List<ConversationEntity>,
    onNewChat: () -> Unit,
    settings: @Composable () -> Unit,
) {
    val contacts by model.contacts.collectAsState()
    val favorites by model.favorites.collectAsState()
    // Held with remember, so the settings view closes again whenever InboxPane leaves composition,
    // for example when a chat opens.
    var showSettings by remember { mutableStateOf(false) }
    Row(
        Modifier.fillMaxWidth().padding(horizontal = UnsungSpacing.md, vertical = UnsungSpacing.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // first throws if tabItems has no entry for the current tab, so every UnsungTab value
        // needs one.
        Text(tabItems().first { it.tab == tab }.label, Modifier.weight(1f), style = MaterialTheme.typography.titleLarge)
        TextButton(onClick = { showSettings = !showSettings }) { Text("Settings") }
        Button(onClick = onNewChat) { Text("New chat") }
    }
    // The settings column takes the remaining height and scrolls. The return skips the tab
    // content, so settings replace the list rather than stacking on it.
    if (showSettings) {
        Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) { settings() }
        return
    }
    // One handler is shared by the Favorites and Contacts lists.
    val onStartContact = ListPaneStartContactConversation(model)
    // The when has a branch for every tab. Only Search collects extra state, so the query and
    // results flows are observed only while that tab shows.
    when (tab) {
        UnsungTab.Conversations -> ConversationList(model, conversations, ConversationListMode.Active)
        UnsungTab.Archive -> ConversationList(model, archived, ConversationListMode.Archive)
        UnsungTab.Deleted -> ConversationList(model, deleted, ConversationListMode.Deleted)
        UnsungTab.Favorites -> ContactList(favorites, onStartContact)
        UnsungTab.Contacts -> ContactList(contacts, onStartContact)
        UnsungTab.Search -> {
            val query by model.query.collectAsState()
            // searchResults is collected with emptyList as its value until the flow first emits,
            // so the list starts empty.
            val results by model.searchResults.collectAsState(emptyList())
            OutlinedTextField(
                value = query,
                onValueChange = { model.query.value = it },
                label = { Text("Search") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(horizontal = UnsungSpacing.md),
            )
            // Results use Active mode, so swiping them archives or deletes as in the inbox.
            ConversationList(model, results, ConversationListMode.Active)
        }
    }
}

@Composable
private fun ConversationList(model: ConversationViewModel, items: List<ConversationEntity>, mode: ConversationListMode) {
    // Each handler ignores a null row and otherwise passes only the conversation id on.
    val onSelect: (ConversationEntity?) -> Unit = { it?.let { c -> ThreadPaneSelect(model).invoke(c.id) } }
    // The second argument is true in the Active and Deleted lists and false in the Archive list,
    // so the same swipe archives from the inbox and unarchives from the archive.
    val onArchive: (ConversationEntity?) -> Unit = { it?.let { c -> model.archive(c.id, mode != ConversationListMode.Archive) } }
    val onDelete: (ConversationEntity?) -> Unit = { it?.let { c -> ListPaneDeleteConversation(model).invoke(c.id) } }
    val onRestore: (ConversationEntity?) -> Unit = { it?.let { c -> ListPaneRestoreConversation(model).invoke(c.id) } }
    // The item classes are called directly, the way ChatComposerLambda is.
    val content = ConversationListItemContent(items, mode, onSelect, onArchive, onDelete, onRestore)
    // Rows are keyed by conversation id through ConversationListItemsKey, so each row keeps its
    // own swipe state when the list reorders. The !! assumes no null items.
    LazyColumn(Modifier.fillMaxSize()) {
        items(
            count = items.size,
            key = ConversationListItemsKey({ it!!.id }, items),
            contentType = ConversationListItemsContentType(ConversationListItemsContentTypeDefault, items),
        ) { index -> content.invoke(this, index) }
    }
}

/**
 * Same keyed lazy list as ConversationList, for contacts. Each entry's start action goes to
 * onStartContact.
 */
@Composable
private fun ContactList(items: List<ContactEntity>, onStartContact: (String, String) -> Unit) {
    val content = ContactListItemContent(items, onStartContact)
    LazyColumn(Modifier.fillMaxSize()) {
        items(
            count = items.size,
            key = ContactListItemsKey({ it!!.id }, items),
            contentType = ContactListItemsContentType(ContactListItemsContentTypeDefault, items),
        ) { index -> content.invoke(this, index) }
    }
}

/**
 * A conversation row that swipes: right archives (or unarchives in the archive), left deletes, and
 * in the deleted list either way restores.
 */
@Composable
internal fun SwipeConversationRow(
    conversation: ConversationEntity,
    mode: ConversationListMode,
    onSelect: (ConversationEntity?) -> Unit,
    onArchive: (ConversationEntity?) -> Unit,
    onDelete: (ConversationEntity?) -> Unit,
    onRestore: (ConversationEntity?) -> Unit,
) {
    // Each row remembers its own swipe state. It is reset after every dismissal, so the row can be
    // swiped again.
    val state = rememberSwipeToDismissBoxState()
    // reset is a suspend call, so it needs a coroutine scope tied to this row.
    val scope = rememberCoroutineScope()
    SwipeToDismissBox(
        state = state,
        backgroundContent = {
            val label = when {
                // The deleted list checks first, so both directions show Restore there.
                mode == ConversationListMode.Deleted -> "Restore"
                // StartToEnd is a drag from the leading edge (left-to-right in LTR layouts), which
                // archives or, in the archive, unarchives. Any other direction falls to Delete.
                state.dismissDirection == SwipeToDismissBoxValue.StartToEnd ->
                    if (mode == ConversationListMode.Archive) "Unarchive" else "Archive"
                else -> "Delete"
            }
            Box(
                Modifier.fillMaxSize().background(MaterialTheme.colorScheme.tertiary).padding(UnsungSpacing.md),
                contentAlignment = Alignment.CenterStart,
            ) { Text(label, color = MaterialTheme.colorScheme.onTertiary) }
        },
        onDismiss = { direction ->
            when {
                // The same order as the label: in the deleted list either direction restores, so
                // the label and the action always agree.
                mode == ConversationListMode.Deleted -> onRestore(conversation)
                direction == SwipeToDismissBoxValue.StartToEnd -> onArchive(conversation)
                else -> onDelete(conversation)
            }
            scope.launch { state.reset() }
        },
    ) {
        // The opaque surface background hides the tertiary backdrop until the row is dragged
        // aside.
        ConversationRow(conversation, onClick = { onSelect(conversation) }, modifier = Modifier.background(MaterialTheme.colorScheme.surface))
    }
}

/**
 * Back button and title, then the message list or a placeholder, then the composer, which is drawn
 * even when no conversation resolves.
 */
@Composable
private fun ColumnScope.ChatPane(model: ConversationViewModel, conversation: ConversationEntity?) {
    // Messages are read from the model whether or not a conversation resolved; they are only
    // listed when one did.
    val messages = model.messages.collectAsState().value
    Row(Modifier.fillMaxWidth().padding(UnsungSpacing.xs), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = ThreadPaneClearSelection(model)) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
        }
        Text(conversation?.title.orEmpty(), style = MaterialTheme.typography.titleMedium)
    }
    HorizontalDivider()
    if (conversation == null) {
        Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) { Text("Select a conversation") }
    } else {
        // Only MMS threads count as groups here, which turns on sender names in incoming bubbles.
        val isGroupCarrier = conversation.kind == ConversationKind.MMS
        val decrypt = ThreadPaneDecrypt(model)
        // Each message goes through decrypt. A null message or a null result becomes an empty
        // string, so a bubble always gets text.
        val content = ChatPaneItemContent(messages, { it?.let(decrypt).orEmpty() }, isGroupCarrier, conversation)
        LazyColumn(Modifier.weight(1f).fillMaxWidth()) {
            items(
                count = messages.size,
                key = ChatPaneItemsKey({ it!!.id }, messages),
                contentType = ChatPaneItemsContentType(ChatPaneItemsContentTypeDefault, messages),
            ) { index -> content.invoke(this, index) }
        }
    }
    // Both launchers are registered during composition, as the Activity Result API requires, and
    // handed to the composer below.
    val attachmentLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { }
    val speechLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { }
    // The draft text is remembered here, outside the composer object, so it survives the composer
    // being rebuilt.
    val textState = remember { mutableStateOf("") }
    // Keyed on the model, so the same send handler is kept across recompositions and the remember
    // below is not rebuilt each time.
    val onSend = remember(model) { ThreadPaneSend(model) }
    // The composer is rebuilt only when a launcher or the send handler changes, and invoke() draws
    // it.
    remember(attachmentLauncher, speechLauncher, onSend) {
        ChatComposerLambda(attachmentLauncher, speechLauncher, onSend, textState)
    }.invoke()
}

/** A carrier thread still titled with its own number belongs to nobody in the contacts. */
internal fun isUnknownSender(conversation: ConversationEntity): Boolean =
    conversation.kind != ConversationKind.UNSUNG && conversation.title == conversation.remoteAddress

/**
 * Outgoing messages sit at the end in the primary colour, incoming ones at the start in
 * surfaceVariant, each at most 320 dp wide.
 */
@Composable
internal fun MessageBubble(message: MessageEntity, text: String, isGroupCarrier: Boolean, isUnknownSender: Boolean) {
    val outgoing = message.direction == MessageDirection.OUTGOING
    Row(
        Modifier.fillMaxWidth().padding(horizontal = UnsungSpacing.md, vertical = UnsungSpacing.xxs),
        horizontalArrangement = if (outgoing) Arrangement.End else Arrangement.Start,
    ) {
        Column(
            Modifier.widthIn(max = 320.dp)
                .background(
                    if (outgoing) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
                    RoundedCornerShape(UnsungSpacing.md),
                )
                .padding(UnsungSpacing.sm),
        ) {
            // In a group, or from a number that is not a contact, the sender is named above the text.
            if (!outgoing && (isGroupCarrier || isUnknownSender)) {
                // The label shown is the message's senderDeviceId as stored.
                Text(message.senderDeviceId, style = MaterialTheme.typography.labelLarge)
            }
            Text(text, color = if (outgoing) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

/**
 * Panel for starting a chat either from a listed contact or from a typed number with an optional
 * name and first message.
 */
@Composable
private fun NewChatDialog(model: ConversationViewModel, initialNumber: String, initialBody: String, onDismiss: () -> Unit) {
    // Chosen once when the panel enters composition. Blank number and body pick Contacts. An sms
    // link carrying "555" picks New number with the field already filled.
    var mode by remember { mutableStateOf(if (initialNumber.isBlank() && initialBody.isBlank()) NewChatMode.Contacts else NewChatMode.NewNumber) }
    var phone by remember { mutableStateOf(initialNumber) }
    var title by remember { mutableStateOf("") }
    var body by remember { mutableStateOf(initialBody) }
    val contacts by model.contacts.collectAsState()
    PanelDialog(
        title = { Text("New chat", style = MaterialTheme.typography.titleMedium) },
        text = {
            Column {
                Row {
                    FilterChip(selected = mode == NewChatMode.Contacts, onClick = { mode = NewChatMode.Contacts }, label = { Text("Contacts") })
                    FilterChip(selected = mode == NewChatMode.NewNumber, onClick = { mode = NewChatMode.NewNumber }, label = { Text("New number") })
                }
                if (mode == NewChatMode.Contacts) {
                    // Choosing a contact starts the conversation with its display name and
                    // address, then dismisses, which clears newChat and closes the panel.
                    val onStart = ListPaneStartContactConversation(model)
                    Column(Modifier.verticalScroll(rememberScrollState())) {
                        // With no contacts only the two chips show; there is no empty message.
                        contacts.forEach { contact ->
                            TextButton(onClick = { onStart(contact.displayName, contact.address); onDismiss() }) {
                                Text(contact.displayName)
                            }
                        }
                    }
                } else {
                    OutlinedTextField(phone, { phone = it }, label = { Text("Phone number") }, singleLine = true)
                    OutlinedTextField(title, { title = it }, label = { Text("Name (optional)") }, singleLine = true)
                    OutlinedTextField(body, { body = it }, label = { Text("Message") })
                }
            }
        },
        confirmButton = {
            // A new number can only be confirmed once a phone number is entered.
            if (mode == NewChatMode.NewNumber) {
                // The name is trimmed and a blank body becomes null. A body of "  " therefore
                // starts the conversation with no first message.
                Button(enabled = phone.isNotBlank(), onClick = {
                    // The number doubles as the title; several numbers get a group title instead.
                    model.startCarrierConversation(title.trim(), phone, body.ifBlank { null })
                    onDismiss()
                }) { Text("Start") }
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

/**
 * Stacked sections for device setup, import, relay sign-in, encrypted backup, the deleted-chat
 * window and updates, plus a diagnostics dialog. Each reads one model state and writes back
 * through model calls or the handlers passed in.
 */
@Composable
private fun SettingsPane(
    model: ConversationViewModel,
    setupState: DeviceSetupState,
    onEnableImport: () -> Unit,
    onMakeDefault: () -> Unit,
    onOpenDefaultAppsSettings: () -> Unit,
    onOpenAppInfo: () -> Unit,
    onEnableNotifications: () -> Unit,
    onImportDeviceData: () -> Unit,
) {
    val relay by model.relay.collectAsState()
    val backup by model.crossDeviceSync.collectAsState()
    val update by model.update.collectAsState()
    val deviceSync by model.deviceSync.collectAsState()
    val localStore by model.localStore.collectAsState()
    val retentionDays by model.deletedRetentionDays.collectAsState()
    // Local flags for the two dialogs. They reset whenever the settings column leaves composition.
    var phraseDialog by remember { mutableStateOf(false) }
    var diagnostics by remember { mutableStateOf(false) }
    val section = Modifier.fillMaxWidth().padding(horizontal = UnsungSpacing.md, vertical = UnsungSpacing.xs)

    // Device setup strip: MainActivity's status line and the buttons that run its handlers.
    Column(section) {
        Text("Device setup", fontWeight = FontWeight.Bold)
        // A blank status line is left out rather than drawn empty.
        if (setupState.setupStatus.isNotBlank()) Text(setupState.setupStatus)
        setupLines(setupState).forEach { Text(it, style = MaterialTheme.typography.bodyMedium) }
        FlowRow(horizontalArrangement = Arrangement.spacedBy(UnsungSpacing.xs)) {
            // The button's target follows needsRestrictedSettings: App info when restricted
            // settings must be allowed, otherwise the import enabler.
            Button(onClick = if (setupState.needsRestrictedSettings) onOpenAppInfo else onEnableImport) {
                Text(if (setupState.needsRestrictedSettings) "App info" else "Enable")
            }
            // Both default-app buttons appear only while another app holds the SMS role.
            if (!setupState.isDefaultSmsApp) {
                OutlinedButton(onClick = onMakeDefault) { Text("Make default") }
                OutlinedButton(onClick = onOpenDefaultAppsSettings) { Text("SMS app settings") }
            }
            if (!setupState.hasNotificationPermission) {
                OutlinedButton(onClick = onEnableNotifications) { Text("Notifications") }
            }
        }
    }
    HorizontalDivider()
    // Device import with the diagnostics counts.
    Column(section) {
        Text("Device import", fontWeight = FontWeight.Bold)
        Text(ConversationViewModelKt.statusText(deviceSync))
        Text("Stored: ${localStore.conversationCount} conversations, ${localStore.messageCount} messages, ${localStore.contactCount} contacts")
        FlowRow(horizontalArrangement = Arrangement.spacedBy(UnsungSpacing.xs)) {
            // The import runs first and the inbox sync after it, which records the counts shown above.
            Button(onClick = { onImportDeviceData(); ThreadPaneSyncInbox(model).invoke() }, enabled = setupState.canImport) {
                // A lastRunAt of 0 is read as never run, which labels the button Import. Any other
                // value labels it Reimport.
                Text(if (deviceSync.lastRunAt == 0L) "Import" else "Reimport")
            }
            // Disabled while a sync runs, and the label then reads Importing.
            OutlinedButton(onClick = ThreadPaneSyncInbox(model), enabled = !deviceSync.syncing) {
                Text(if (deviceSync.syncing) "Importing" else "Sync")
            }
            // Asks the model to refresh the snapshot and opens the dialog at once. The dialog
            // recomposes when deviceSync emits the refreshed values.
            TextButton(onClick = { model.refreshDeviceSync(); diagnostics = true }) { Text("Diagnostics") }
        }
    }
    HorizontalDivider()
    // Relay sign-in by email code.
    Column(section) {
        Text("Relay", fontWeight = FontWeight.Bold)
        // The account line shows only once accountEmail is non-null.
        if (relay.accountEmail != null) Text("Account ${relay.accountEmail}")
        OutlinedTextField(relay.email, ListPaneUpdateRelayEmail(model), label = { Text("Email") }, singleLine = true)
        OutlinedTextField(relay.otp, ThreadPaneUpdateRelayOtp(model), label = { Text("Code") }, singleLine = true)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(UnsungSpacing.xs)) {
            // Both buttons are disabled while relay.loading is set, so a request cannot be
            // repeated while one is pending.
            Button(onClick = ThreadPaneRequestEmailOtp(model), enabled = !relay.loading) { Text("Send code") }
            Button(onClick = ThreadPaneVerifyEmailOtp(model), enabled = !relay.loading) { Text("Verify") }
        }
        Text("Status: ${relay.status}")
    }
    HorizontalDivider()
    // Encrypted backup: turning it on asks for the encryption phrase.
    Column(section) {
        Text("Encrypted backup", fontWeight = FontWeight.Bold)
        Text(backup.status)
        // Clickable only when backup is ready and not mid-update. If backup is on, a click turns
        // it off with a null phrase. If off, the click only opens the phrase panel.
        Button(
            enabled = backup.ready && !backup.updating,
            onClick = { if (backup.enabled) ThreadPaneSetCrossDeviceSync(model).invoke(false, null) else phraseDialog = true },
        ) { CrossDeviceSyncButtonLabel(backup).invoke(this) }
    }
    if (phraseDialog) {
        PanelDialog(
            title = { Text("Turn on encrypted backup", style = MaterialTheme.typography.titleMedium) },
            text = {
                OutlinedTextField(backup.syncPhrase, ThreadPaneUpdateSyncPhrase(model), label = { Text("Encryption phrase") })
            },
            confirmButton = {
                Button(onClick = {
                    ThreadPaneSetCrossDeviceSync(model).invoke(true, backup.syncPhrase)
                    phraseDialog = false
                }) { Text("Done") }
            },
            dismissButton = { TextButton(onClick = { phraseDialog = false }) { Text("Cancel") } },
        )
    }
    HorizontalDivider()
    // Deleted chats are kept for the chosen number of days.
    Column(section) {
        Text("Deleted restore window", fontWeight = FontWeight.Bold)
        Text("Deleted chats can be restored for $retentionDays days.")
        Row(horizontalArrangement = Arrangement.spacedBy(UnsungSpacing.xs)) {
            // Three fixed choices. A stored value outside them, such as 14, still shows in the
            // text above but leaves no chip selected.
            listOf(7, 30, 90).forEach { days ->
                FilterChip(
                    selected = retentionDays == days,
                    onClick = { ThreadPaneSetDeletedRetentionDays(model).invoke(days) },
                    label = { Text("$days days") },
                )
            }
        }
    }
    HorizontalDivider()
    // Update strip.
    Column(section) {
        Text("Update", fontWeight = FontWeight.Bold)
        Text(update.status)
        FlowRow(horizontalArrangement = Arrangement.spacedBy(UnsungSpacing.xs)) {
            // Check is disabled while a check runs. Install appears only when an update is
            // available and is disabled while installing.
            OutlinedButton(onClick = { model.checkForUpdate() }, enabled = !update.checking, content = UpdateStripCheckLabel(update))
            if (update.available) {
                Button(onClick = ListPaneInstallUpdate(model), enabled = !update.installing, content = UpdateStripUpdateLabel(update))
            }
            TextButton(onClick = ListPaneOpenInstallPage(model)) { Text("Page") }
        }
    }

    if (diagnostics) {
        // The text is rebuilt on each recomposition, so Copy puts exactly what the dialog shows on
        // the clipboard.
        val text = diagnosticsText(setupState, deviceSync)
        val clipboard = LocalClipboardManager.current
        AlertDialog(
            onDismissRequest = { diagnostics = false },
            title = { Text("Diagnostics") },
            text = { Text(text) },
            confirmButton = { Button(onClick = { clipboard.setText(AnnotatedString(text)) }) { Text("Copy") } },
            dismissButton = { TextButton(onClick = { diagnostics = false }) { Text("Close") } },
        )
    }
}

/**
 * Turns a grant flag into the wording used by the setup lines.
 */
private fun allowed(granted: Boolean) = if (granted) "allowed" else "not allowed"

// One line for each part of the setup: the SMS role, permissions and restricted settings.
private fun setupLines(state: DeviceSetupState): List<String> =
    listOfNotNull(
        when {
            // Checked in order: holding the role, then a device without the role, then the current
            // holder's package name, with "none" when that name is blank.
            state.isDefaultSmsApp -> "Default SMS app: Unsung"
            !state.smsRoleAvailable -> "Default SMS app: role unavailable"
            else -> "Default SMS app: ${state.defaultSmsPackage.ifBlank { "none" }}"
        },
        "SMS access: ${allowed(state.hasSmsPermission)}",
        "Contacts: ${allowed(state.hasContactsPermission)}",
        "Notifications: ${allowed(state.hasNotificationPermission)}",
        "Restricted settings: allow them in App info".takeIf { state.needsRestrictedSettings },
    )

/**
 * Identity lines come first, then the setup lines spread in, then the sync status, joined by
 * newlines. That gives eight lines, or nine when restricted settings are needed.
 */
private fun diagnosticsText(state: DeviceSetupState, sync: DeviceSyncSnapshot): String =
    listOf(
        "App ${state.appPackage} ${state.appVersion}",
        "Device ${state.manufacturer} ${state.model}, Android ${state.androidRelease} (SDK ${state.sdkInt})",
        "SMS role: available ${state.smsRoleAvailable}, held ${state.smsRoleHeld}",
        *setupLines(state).toTypedArray(),
        "Last sync: ${ConversationViewModelKt.statusText(sync)}",
    ).joinToString("\n")
