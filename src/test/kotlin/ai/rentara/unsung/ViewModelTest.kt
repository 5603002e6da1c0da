package ai.rentara.unsung

import ai.rentara.unsung.data.db.ConversationKind
import ai.rentara.unsung.data.db.MessageDao
import ai.rentara.unsung.data.db.MessageDirection
import ai.rentara.unsung.data.db.MessageEntity
import ai.rentara.unsung.data.db.MessageState
import ai.rentara.unsung.data.security.ConversationSecretStore
import ai.rentara.unsung.data.security.CryptoBox
import ai.rentara.unsung.data.security.EncryptedPrefsSecretProvider
import ai.rentara.unsung.network.SendMessageRequest
import ai.rentara.unsung.sms.CarrierSmsStore
import ai.rentara.unsung.stubs.StandIns
import ai.rentara.unsung.ui.screens.ConversationViewModel
import android.Manifest
import android.content.Intent
import android.net.Uri
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewModelTest {
    @get:Rule
    val app = AppRule()

    /**
     * The DAO is looked up again from the rule's context on each access rather than held in a
     * field.
     */
    private val dao: MessageDao
        get() = CarrierSmsStore.dao(app.context)

    /**
     * Reads the first emission of the selected conversation's message flow; calling it before a
     * conversation is selected throws on the !!.
     */
    private fun messages(model: ConversationViewModel) = runBlocking { dao.messages(model.selectedConversationId.value!!).first() }

    /**
     * Signs in by email one-time code. The code comes from the status text: a status of "Code
     * ready: 123456" gives "123456" to updateRelayOtp.
     */
    private fun signIn(model: ConversationViewModel) {
        model.updateRelayEmail(app.email())
        model.requestEmailOtp()
        app.eventually { model.relay.value.status.startsWith("Code ready: ") }
        model.updateRelayOtp(model.relay.value.status.substringAfter("Code ready: "))
        model.verifyEmailOtp()
        app.eventually { model.relay.value.status == "Signed in" }
    }

    /**
     * Each call takes the next recorded activity start off the shadow's queue, so repeated calls
     * see successive starts and null once they run out.
     */
    private fun startedIntent(): Intent? = shadowOf(app.context).nextStartedActivity

    @Test
    fun sendStoresALocalMessageSendsACarrierOneAndRelaysAPeerOne() {
        val model = app.launch()
        model.startConversation("Notes", "notes")
        app.eventually { model.selectedConversationId.value != null }
        // The padded input is stored trimmed and stays QUEUED in a local notes chat, with nothing
        // sent anywhere.
        model.send("  to self  ")
        app.eventually { messages(model).isNotEmpty() }
        assertEquals(MessageState.QUEUED, messages(model).single().state)
        assertEquals("to self", model.decrypt(messages(model).single()))

        // Without this grant the carrier send fails; the contacts test relies on that.
        app.grant(Manifest.permission.SEND_SMS)
        // The spaced number is normalised to "+15550100200" before the conversation id is derived
        // from it.
        model.startCarrierConversation("", "+1 555 0100 200")
        app.eventually { model.selectedConversationId.value == CarrierSmsStore.conversationIdFor("+15550100200") }
        model.send("by carrier")
        app.eventually { messages(model).isNotEmpty() }
        assertEquals(MessageState.SENT, messages(model).single().state)
        // The shadow SmsManager records the last multipart send, which shows the message went out
        // by carrier to the normalised number.
        assertEquals("+15550100200", shadowOf(app.context.getSystemService(android.telephony.SmsManager::class.java)).lastSentMultipartTextMessageParams.destinationAddress)

        signIn(model)
        val peer = app.otherDevice()
        model.startRelayConversation("Peer", peer.device.id, "our code")
        app.eventually { runBlocking { dao.conversation(model.selectedConversationId.value ?: "") }?.peerDeviceId == peer.device.id }
        model.send("by relay")
        app.eventually { messages(model).isNotEmpty() }
        assertEquals("by relay", model.decrypt(messages(model).single()))
        // The peer's relay inbox holds exactly one envelope after the relay send.
        assertEquals(1, runBlocking { app.api.inbox(BuildConfig.RELAY_BASE_URL, peer.token, peer.device.id) }.size)
    }

    @Test
    fun archiveDeleteRestoreAndRetentionPurge() = runBlocking {
        val model = app.launch()
        model.startCarrierConversation("Ada", "+15550100300")
        app.eventually { model.selectedConversationId.value != null }
        val id = model.selectedConversationId.value!!
        model.archive(id, true)
        app.eventually { runBlocking { dao.archivedConversations().first() }.map { it.id } == listOf(id) }
        model.deleteConversation(id)
        app.eventually { runBlocking { dao.deletedConversations().first() }.map { it.id } == listOf(id) }
        // Restoring a deleted chat puts it back among the archived ones, because it was archived
        // before it was deleted.
        model.restoreConversation(id)
        app.eventually { runBlocking { dao.archivedConversations().first() }.map { it.id } == listOf(id) }

        // Retention days are clamped: 0 becomes 1 and 1000 becomes 365.
        model.setDeletedRetentionDays(0)
        app.eventually { model.deletedRetentionDays.value == 1 }
        model.setDeletedRetentionDays(1000)
        app.eventually { model.deletedRetentionDays.value == 365 }
        // Backdates the soft delete by 2 × 24 × 3,600,000 = 172,800,000 ms, which is two days.
        dao.softDeleteConversation(id, System.currentTimeMillis() - 2 * 24 * 3_600_000L)
        // With three days of retention, a chat deleted two days ago is kept; dropping retention to
        // one day purges it.
        model.setDeletedRetentionDays(3)
        app.eventually { model.deletedRetentionDays.value == 3 }
        assertEquals(id, dao.conversation(id)?.id)
        model.setDeletedRetentionDays(1)
        app.eventually { runBlocking { dao.conversation(id) } == null }
    }

    @Test
    fun startingChatsByNumbersContactsAndRelay() = runBlocking {
        val model = app.launch()
        // Two comma-separated numbers make one MMS group chat, titled by its member count ("Group
        // 2").
        model.startCarrierConversation("", "+15550100401, +15550100402")
        app.eventually { model.selectedConversationId.value != null }
        val group = dao.conversation(model.selectedConversationId.value!!)!!
        assertEquals(ConversationKind.MMS, group.kind)
        assertEquals("Group 2", group.title)

        // Invalid input is reported through the relay status text rather than thrown.
        model.startCarrierConversation("", "12")
        app.eventually { model.relay.value.status == "Phone number is too short" }
        // The chat opens, and a first message that cannot be sent is reported instead of thrown.
        model.startCarrierConversation("", "+15550100404", "first words")
        app.eventually { model.relay.value.status == "SMS permission is not granted" }
        assertEquals(CarrierSmsStore.conversationIdFor("+15550100404"), model.selectedConversationId.value)

        // A phone number yields an SMS chat; a value that is not a number, such as "peer-name",
        // yields an UNSUNG chat.
        model.startContactConversation("Ada", "+15550100403")
        app.eventually { model.selectedConversationId.value == CarrierSmsStore.conversationIdFor("+15550100403") }
        assertEquals(ConversationKind.SMS, dao.conversation(model.selectedConversationId.value!!)!!.kind)
        model.startContactConversation("Peer", "peer-name")
        app.eventually { runBlocking { dao.conversation(model.selectedConversationId.value!!) }?.kind == ConversationKind.UNSUNG }

        // A relay chat is refused before sign-in; after sign-in, a device id like "short" is
        // rejected for its length.
        model.startRelayConversation("Peer", "device-123", "code-123")
        app.eventually { model.relay.value.status == "Connect this device before starting a relay chat" }
        signIn(model)
        model.startRelayConversation("Peer", "short", "code-123")
        app.eventually { model.relay.value.status == "Peer device ID is too short" }
    }

    @Test
    fun decryptFallsBackToTheDeviceKey() = runBlocking {
        val model = app.launch()
        // Stores the code for dm-1 so that decrypt can find the conversation key.
        ConversationSecretStore(app.context).save("dm-1", "code")
        val box = CryptoBox(EncryptedPrefsSecretProvider(app.context))
        // Builds an outgoing SENT row for dm-1, sealed either with the conversation code or with
        // the device key.
        fun stored(id: String, text: String, byCode: Boolean): MessageEntity {
            val envelope = if (byCode) box.encryptForConversation("dm-1", "code", text) else box.encrypt(text)
            return MessageEntity(id, "dm-1", "me", MessageDirection.OUTGOING, MessageState.SENT, envelope.ciphertext, envelope.nonce, 1L)
        }
        assertEquals("by code", model.decrypt(stored("1", "by code", byCode = true)))
        assertEquals("by device", model.decrypt(stored("2", "by device", byCode = false)))
        // With the nonce replaced, neither key opens the message, and decrypt returns an empty
        // string instead of throwing.
        assertEquals("", model.decrypt(stored("3", "x", byCode = true).copy(nonce = "AAAAAAAAAAAAAAAA")))
    }

    @Test
    fun emailSignInAndEncryptedBackupOnAndOff() {
        val model = app.launch()
        signIn(model)
        // The signed-in account email is the entered email in lower case.
        assertEquals(model.relay.value.email.lowercase(), model.relay.value.accountEmail)
        // Signing in refreshes the backup state from the account first.
        app.eventually { model.crossDeviceSync.value.status == "Encrypted backup off" }

        // "short" has 5 characters and is refused, leaving backup off; "twelve chars ok" has 15
        // and is accepted.
        model.setCrossDeviceSync(true, "short")
        app.eventually { model.crossDeviceSync.value.status == "Use an encryption phrase with at least 12 characters" }
        assertTrue(!model.crossDeviceSync.value.enabled)
        model.setCrossDeviceSync(true, "twelve chars ok")
        app.eventually { model.crossDeviceSync.value.enabled }
        assertTrue(model.crossDeviceSync.value.status.startsWith("Encrypted backup on"))
        // Turning backup off needs no phrase.
        model.setCrossDeviceSync(false)
        app.eventually { model.crossDeviceSync.value.status == "Encrypted backup off" }
    }

    @Test
    fun syncInboxImportsEnvelopesSendsReceiptsAndIgnoresASecondCall() {
        val model = app.launch()
        signIn(model)
        val me = model.relay.value.deviceId!!
        val peer = app.otherDevice()
        val box = CryptoBox(EncryptedPrefsSecretProvider(app.context))
        ConversationSecretStore(app.context).save("dm-2", "code 2")
        val sealed = box.encryptForConversation("dm-2", "code 2", "from peer")
        runBlocking {
            // The peer seals a message for dm-2 with the shared code and addresses it to this
            // device through the relay.
            app.api.sendMessage(BuildConfig.RELAY_BASE_URL, peer.token, SendMessageRequest("dm-2", peer.device.id, me, sealed.ciphertext, sealed.nonce, "k"))
        }
        // Takes a snapshot of the inbox read count so the two sync calls below can be measured
        // against it.
        val reads = StandIns.relay!!.inboxReads
        model.syncInbox()
        model.syncInbox()
        app.eventually { !model.deviceSync.value.syncing && model.deviceSync.value.lastRunAt > 0 }
        // Only one inbox read happens, so the second syncInbox call adds no second read.
        assertEquals(reads + 1, StandIns.relay!!.inboxReads)
        assertEquals(1, model.deviceSync.value.relayImported)
        // The status line sums the import counts; only the one relay envelope was imported.
        assertEquals("Imported 0 SMS, 0 MMS, 0 contacts, 1 relay, synced 0", model.relay.value.status)
        val conversation = runBlocking { dao.conversation("dm-2") }!!
        // The imported message becomes the conversation preview, and the sender's device becomes
        // its peer.
        assertEquals("from peer", conversation.preview)
        assertEquals(peer.device.id, conversation.peerDeviceId)
        assertTrue(runBlocking { app.api.inbox(BuildConfig.RELAY_BASE_URL, peer.token, peer.device.id) }.isEmpty())
        // The imported envelope is marked delivered on the relay, while the peer's own inbox stays
        // empty.
        assertTrue(StandIns.relay!!.envelopes.single { it.receiverDeviceId == me }.state == "delivered")
    }

    @Test
    fun updateCheckInstallVerifiesTheDownloadAndOpensThePage() {
        val server = StandIns.updates!!
        // At version code 27 the check reports that the app is up to date.
        server.versionCode = 27
        val model = app.launch()
        model.checkForUpdate()
        app.eventually { model.update.value.status == "Unsung is up to date" }
        assertTrue(!model.update.value.available)
        // A manifest for another package is reported, not thrown.
        server.packageName = "other.app"
        model.checkForUpdate()
        app.eventually { model.update.value.status == "Update metadata mismatch" }
        server.packageName = "ai.rentara.unsung"

        server.versionCode = 28
        // When the announced SHA-256 does not match the download, install stops at the integrity
        // check.
        server.announcedSha256 = "0".repeat(64)
        model.checkForUpdate()
        app.eventually { model.update.value.status == "Update 0.1.27 available" }
        // Lets the shadow package manager allow installs, so installUpdate goes on to download.
        shadowOf(app.context.packageManager).setCanRequestPackageInstalls(true)
        model.installUpdate()
        app.eventually { model.update.value.status == "Downloaded APK failed integrity check" }

        server.announcedSha256 = null
        model.checkForUpdate()
        // Also waits for checking to end, so that installUpdate does not run while the check is
        // still in progress.
        app.eventually { model.update.value.status == "Update 0.1.27 available" && !model.update.value.checking }
        model.installUpdate()
        app.eventually { model.update.value.status.startsWith("Installer opened") }
        // The installer is opened by an ACTION_VIEW intent carrying the APK MIME type and a
        // file-provider URI.
        val installer = startedIntent()!!
        assertEquals(Intent.ACTION_VIEW, installer.action)
        assertEquals("application/vnd.android.package-archive", installer.type)
        assertEquals("ai.rentara.unsung.fileprovider", installer.data!!.authority)

        model.openInstallPage()
        app.eventually { model.update.value.status == "Opened install page" }
        assertEquals(Uri.parse(BuildConfig.UPDATE_PAGE_URL), startedIntent()!!.data)
        // Only the install page was started after the installer, so no further activity start is
        // queued.
        assertNull(startedIntent())
    }
}
