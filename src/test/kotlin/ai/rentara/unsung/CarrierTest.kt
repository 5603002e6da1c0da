package ai.rentara.unsung

import ai.rentara.unsung.contacts.ContactSyncWorker
import ai.rentara.unsung.contacts.DeviceContactImporter
import ai.rentara.unsung.data.db.ConversationKind
import ai.rentara.unsung.data.db.MessageDao
import ai.rentara.unsung.diagnostics.DeviceDiagnosticsStore
import ai.rentara.unsung.sms.CarrierSmsGateway
import ai.rentara.unsung.sms.CarrierSmsStore
import ai.rentara.unsung.sms.HeadlessSmsSendService
import ai.rentara.unsung.sms.MmsWapPushReceiver
import ai.rentara.unsung.sms.SmsDeliverReceiver
import ai.rentara.unsung.sms.SmsReceiver
import ai.rentara.unsung.sms.SmsSyncWorker
import ai.rentara.unsung.stubs.PhoneStandIn
import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.Telephony
import android.telephony.SmsManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CarrierTest {
    @get:Rule
    val app = AppRule()

    /**
     * A getter, so each access asks CarrierSmsStore for the dao of the current test's application
     * context instead of keeping one from an earlier test.
     */
    private val dao: MessageDao
        get() = CarrierSmsStore.dao(app.context)

    /**
     * Puts one row into the named provider box, such as "inbox" or "sent". The date decides where
     * the row lands in the conversation order checked later.
     */
    private fun sms(box: String, address: String, body: String, date: Long) {
        app.context.contentResolver.insert(
            Uri.parse("content://sms/$box"),
            ContentValues().apply { put("address", address); put("body", body); put("date", date) },
        )
    }

    /**
     * Returns every row of a box as "address:body" in cursor order, so a test can compare whole
     * boxes in one assertion. The !! fails the test at once if the provider returns no cursor.
     */
    private fun providerRows(box: String): List<String> =
        app.context.contentResolver.query(Uri.parse("content://sms/$box"), arrayOf("address", "body"), null, null, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) "${c.getString(0)}:${c.getString(1)}" else null }.toList() }

    @Test
    fun importGivesOneConversationPerAddressAndAGroupForAnMms() = runBlocking {
        app.grant(Manifest.permission.READ_SMS)
        // The same number is written in two formats across these two rows. The test expects them
        // to merge: the conversation id for "+15550100001" holds both messages.
        sms("inbox", "+1 (555) 010-0001", "first", 1_000)
        sms("sent", "+15550100001", "reply", 2_000)
        sms("inbox", "+15550100002", "other", 3_000)
        val resolver = app.context.contentResolver
        // The MMS row's id comes from the returned URI. Its addresses and its text part are
        // attached under that id, which is how the provider links them.
        val pdu = resolver.insert(Uri.parse("content://mms"), ContentValues().apply { put("date", 4L); put("msg_box", 1) })!!
        val id = pdu.lastPathSegment!!
        // One of the two addresses also has plain SMS. The MMS still becomes its own group
        // conversation, with both numbers joined by ", " as its remoteAddress.
        listOf("+15550100001", "+15550100003").forEach { address ->
            resolver.insert(Uri.parse("content://mms/$id/addr"), ContentValues().apply { put("address", address); put("type", 151) })
        }
        resolver.insert(Uri.parse("content://mms/part"), ContentValues().apply { put("mid", id); put("ct", "text/plain"); put("text", "group hi") })

        SmsSyncWorker.enqueue(app.context)
        app.awaitWork()
        val snapshot = DeviceDiagnosticsStore(app.context).snapshot()
        // Three SMS rows and one MMS were written above, so these are the full counts.
        assertEquals(3, snapshot.smsImported)
        assertEquals(1, snapshot.mmsImported)

        val conversations = dao.activeConversations().first()
        // Newest first. Android's MMS table stores dates in seconds, so date 4 compares as 4_000
        // ms and ranks ahead of the newest SMS at 3_000.
        assertEquals(listOf("group hi", "other", "reply"), conversations.map { it.preview })
        assertEquals(ConversationKind.MMS, conversations[0].kind)
        assertEquals("+15550100001, +15550100003", conversations[0].remoteAddress)
        assertEquals(2, dao.messages(CarrierSmsStore.conversationIdFor("+15550100001")).first().size)
        // Four messages in all: three SMS and the one MMS text part.
        assertEquals(4, dao.messageCount().first())

        // A second import finds the same rows and adds nothing.
        CarrierSmsStore.importExisting(app.context)
        assertEquals(4, dao.messageCount().first())
    }

    /**
     * SMS_DELIVER is the broadcast a default SMS app receives, and SMS_RECEIVED is the general
     * one. Only the delivered text is expected in the provider inbox, while both show up as
     * conversations.
     */
    @Test
    fun aDeliveredSmsIsStoredAndWrittenAReceivedOneOnlyStoredAndAWapPushSyncs() = runBlocking {
        SmsDeliverReceiver().onReceive(app.context, PhoneStandIn.smsIntent(Telephony.Sms.Intents.SMS_DELIVER_ACTION, "+15550100009", "delivered one"))
        SmsReceiver().onReceive(app.context, PhoneStandIn.smsIntent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION, "+15550100008", "received one"))
        app.awaitWork()
        // Both broadcasts store on background threads, so the test polls until both messages
        // exist.
        app.eventually { runBlocking { dao.messageCount().first() } == 2 }
        assertEquals(listOf("+15550100009:delivered one"), providerRows("inbox"))
        assertEquals(setOf("delivered one", "received one"), dao.activeConversations().first().map { it.preview }.toSet())

        app.grant(Manifest.permission.READ_SMS)
        MmsWapPushReceiver().onReceive(app.context, Intent(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION))
        app.awaitWork()
        // The only inbox row at this point is the delivered one written above. The sync started by
        // the WAP push therefore reports exactly one imported SMS.
        app.eventually { DeviceDiagnosticsStore(app.context).snapshot().smsImported == 1 }
    }

    @Test
    fun theGatewaySendsToEachRecipientAndNeedsSendSms() {
        val gateway = CarrierSmsGateway(app.context)
        // Without SEND_SMS the gateway throws IllegalStateException before sending anything.
        assertTrue(runCatching { gateway.send("+15550100001", "hi") }.exceptionOrNull() is IllegalStateException)
        app.grant(Manifest.permission.SEND_SMS)
        // The ";" separator splits this into two sends, and each one is written to the sent box in
        // order.
        gateway.send("+15550100001; +15550100002", "hi both")
        assertEquals(listOf("+15550100001:hi both", "+15550100002:hi both"), providerRows("sent"))
        val shadow = shadowOf(app.context.getSystemService(SmsManager::class.java))
        // The shadow keeps only the most recent multipart send, so it shows the second recipient.
        assertEquals("+15550100002", shadow.lastSentMultipartTextMessageParams.destinationAddress)
        // Only separators and spaces, here a comma, leave no recipient, and the gateway throws
        // IllegalArgumentException.
        assertTrue(runCatching { gateway.send(" , ", "hi") }.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun contactsImportKeepsTheFirstOfASharedNumberAndFollowsThePhone() = runBlocking {
        val resolver = app.context.contentResolver
        fun phone(id: Long, name: String, number: String, starred: Int = 0) = resolver.insert(
            Phone.CONTENT_URI,
            ContentValues().apply { put(Phone.CONTACT_ID, id); put(Phone.DISPLAY_NAME, name); put(Phone.NUMBER, number); put(Phone.STARRED, starred) },
        )!!
        // Bea and Ada share one number written two ways, and only one of them may survive. The
        // expected survivor is Ada, who is also the starred contact.
        phone(1, "Bea", "+1 555 0100 001")
        phone(2, "Ada", "+15550100001", starred = 1)
        val carl = phone(3, "Carl", "+15550100002")
        // A blank title lets the import rename this conversation to the contact's name; the title
        // assertion below expects "Ada".
        app.launch().repository.startCarrierConversation("", "+15550100001")
        // Without READ_CONTACTS the import runs but returns 0.
        assertEquals(0, DeviceContactImporter.importExisting(app.context))

        app.grant(Manifest.permission.READ_CONTACTS)
        // Two contacts: Ada for the shared number and Carl.
        assertEquals(2, DeviceContactImporter.importExisting(app.context))
        assertEquals(listOf("Ada", "Carl"), dao.contacts().first().map { it.displayName })
        assertEquals(listOf("Ada"), dao.favoriteContacts().first().map { it.displayName })
        assertEquals("Ada", dao.conversation(CarrierSmsStore.conversationIdFor("+15550100001"))!!.title)

        // Carl is removed from the phone. The worker run then brings the app's list down to match,
        // and the diagnostics count drops to 1.
        resolver.delete(carl, "_id = ?", arrayOf(carl.lastPathSegment!!))
        ContactSyncWorker.enqueueNow(app.context)
        app.awaitWork()
        app.eventually { DeviceDiagnosticsStore(app.context).snapshot().contactsImported == 1 }
        assertEquals(listOf("Ada"), dao.contacts().first().map { it.displayName })
    }

    @Test
    fun headlessServiceSendsARespondViaMessage() {
        app.grant(Manifest.permission.SEND_SMS)
        val intent = Intent("android.intent.action.RESPOND_VIA_MESSAGE", Uri.parse("smsto:+15550100007"))
            .putExtra(Intent.EXTRA_TEXT, "can't talk")
        // RESPOND_VIA_MESSAGE carries the number in the smsto URI and the text in EXTRA_TEXT.
        // Starting the service is enough to send it, and the result shows in the sent box.
        Robolectric.buildService(HeadlessSmsSendService::class.java, intent).create().startCommand(0, 1)
        assertEquals(listOf("+15550100007:can't talk"), providerRows("sent"))
    }
}
