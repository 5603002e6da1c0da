package ai.rentara.unsung

import ai.rentara.unsung.data.security.CipherEnvelope
import ai.rentara.unsung.data.security.CryptoBox
import ai.rentara.unsung.data.security.EncryptedPrefsSecretProvider
import ai.rentara.unsung.data.security.SyncSecretStore
import ai.rentara.unsung.network.SendMessageRequest
import ai.rentara.unsung.notifications.InternalNotificationSessionStore
import ai.rentara.unsung.notifications.InternalNotificationSyncWorker
import ai.rentara.unsung.notifications.PushTokenStore
import ai.rentara.unsung.stubs.StandIns
import ai.rentara.unsung.sync.CrossDeviceSyncUploader
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RelayTest {
    @get:Rule
    val app = AppRule()

    private val api get() = app.api
    private val baseUrl = BuildConfig.RELAY_BASE_URL
    private val relay get() = StandIns.relay!!

    /** Signs in this device through the repository, the way the settings screen does. */
    private fun signIn(email: String = app.email()) = runBlocking {
        // The one-time code comes back inside the status text after "Code ready: ", and signIn
        // takes it from there.
        val repository = app.launch().repository
        val status = repository.requestEmailOtp(baseUrl, email)
        repository.verifyEmailOtp(baseUrl, email, status.substringAfter("Code ready: "))
    }

    @Test
    fun emailCodeSignInStoresTheSessionAndRegistersThePushToken() {
        val email = app.email()
        // The email goes in padded and uppercased, but the stored session holds the plain
        // lowercase address.
        val session = signIn(" ${email.uppercase()} ")
        val stored = InternalNotificationSessionStore(app.context).session()!!
        assertEquals(email, stored.email)
        assertEquals(session.deviceId, stored.deviceId)
        assertEquals(baseUrl, stored.baseUrl)
        // Registering the push token with the relay happens after sign-in returns, so the test
        // polls until the relay's device record has it.
        app.eventually { relay.devices[session.deviceId]?.pushToken == PushTokenStore(app.context).fcmToken() }
        assertNotNull(PushTokenStore(app.context).fcmToken())
    }

    @Test
    fun aWrongCodeOrAShortOneIsRefused() = runBlocking {
        val repository = app.launch().repository
        val email = app.email()
        repository.requestEmailOtp(baseUrl, email)
        // A five-digit code is refused with a message that mentions the email code. A
        // seven-character code containing a letter and an address without "@" are refused too, and
        // none of the three stores a session.
        assertTrue(runCatching { repository.verifyEmailOtp(baseUrl, email, "12345") }.exceptionOrNull()!!.message!!.contains("email code"))
        assertTrue(runCatching { repository.verifyEmailOtp(baseUrl, email, "000000x") }.isFailure)
        assertTrue(runCatching { repository.requestEmailOtp(baseUrl, "no-at-sign") }.isFailure)
        assertEquals(null, InternalNotificationSessionStore(app.context).session())
    }

    @Test
    fun aRelayMessageLandsInThePeersInboxAndAReceiptRemovesIt() = runBlocking {
        signIn()
        val peer = app.otherDevice()
        val repository = app.launch().repository
        // The shared code is the only secret both ends need: the test reads the message by
        // decrypting with the conversation id and that code.
        val conversationId = repository.startRelayConversation("Peer", peer.device.id, "shared-code-1")
        repository.sendMessage(conversationId, "hello peer")

        // The peer reads its inbox with its own token and device id.
        val inbox = api.inbox(baseUrl, peer.token, peer.device.id)
        assertEquals(1, inbox.size)
        val envelope = inbox.single()
        val box = CryptoBox(EncryptedPrefsSecretProvider(app.context))
        assertEquals("hello peer", box.decryptForConversation(conversationId, "shared-code-1", CipherEnvelope(envelope.ciphertext, envelope.nonce)))

        // A "delivered" receipt takes the message out of the peer's inbox.
        api.updateReceipt(baseUrl, peer.token, envelope.id, "delivered")
        assertEquals(0, api.inbox(baseUrl, peer.token, peer.device.id).size)
    }

    @Test
    fun notificationsWorkerMarksEventsSeenAndMovesTheMark() = runBlocking {
        val session = signIn()
        val peer = app.otherDevice()
        // The peer sends straight to this device, which gives the relay a notification event to
        // report.
        val sent = api.sendMessage(
            baseUrl, peer.token,
            SendMessageRequest("dm-x", peer.device.id, session.deviceId, "c", "n", "k"),
        )
        // The builder runs doWork directly, outside the WorkManager queue.
        val worker = TestListenableWorkerBuilder<InternalNotificationSyncWorker>(app.context).build()
        assertEquals(ListenableWorker.Result.success(), worker.doWork())

        val event = relay.notifications.single { it.deviceId == session.deviceId }
        assertEquals(sent.id, event.json["messageId"]!!.jsonPrimitive.content)
        assertNotNull(event.seenAt)
        // The session's "since" mark moves to the event's createdAt. Asking for notifications with
        // no mark then returns nothing, because the event is already seen.
        assertEquals(event.createdAt, InternalNotificationSessionStore(app.context).session()!!.since)
        assertEquals(0, api.notifications(baseUrl, session.bearerToken, session.deviceId, null).size)
    }

    @Test
    fun snapshotUploadIsReadableWithThePhraseAndSkippedWithoutOne() = runBlocking {
        val session = signIn()
        val repository = app.launch().repository
        repository.startCarrierConversation("Ada", "+15550100")
        // The raw string is 15 characters, but it is still refused, so the padding doesn't count
        // toward the phrase's length.
        assertTrue(runCatching { repository.setCrossDeviceSync(true, "   too short   ") }.isFailure)

        val result = repository.setCrossDeviceSync(true, "a phrase of twelve+")
        assertTrue(result.enabled)
        // The relay keys sync items by pairs whose first part is the account id, and this filter
        // keeps only this account's items.
        val items = relay.syncItems.filterKeys { it.first == session.accountId }.values
        assertEquals(result.syncedItems, items.size)
        val conversation = items.single { it["kind"]!!.jsonPrimitive.content == "conversation" }
        val text = CryptoBox(EncryptedPrefsSecretProvider(app.context)).decryptForSync(
            session.accountId!!, "a phrase of twelve+",
            CipherEnvelope(conversation["ciphertext"]!!.jsonPrimitive.content, conversation["nonce"]!!.jsonPrimitive.content),
        )
        // The decrypted conversation item is JSON that contains the title given above.
        assertTrue(text.contains("\"title\":\"Ada\""))

        // Saving straight to the store skips the length check. The uploader then uploads nothing
        // and returns 0.
        SyncSecretStore(app.context).save("short")
        assertEquals(0, CrossDeviceSyncUploader.uploadSnapshot(app.context))
        repository.setCrossDeviceSync(false)
        // Turning sync off also clears the stored phrase.
        assertEquals(null, SyncSecretStore(app.context).phrase())
    }
}
