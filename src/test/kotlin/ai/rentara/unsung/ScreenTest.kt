package ai.rentara.unsung

import ai.rentara.unsung.data.db.ContactEntity
import ai.rentara.unsung.data.db.MessageDao
import ai.rentara.unsung.data.db.MessageDirection
import ai.rentara.unsung.sms.CarrierSmsStore
import ai.rentara.unsung.sms.ComposeSmsActivity
import ai.rentara.unsung.stubs.PhoneStandIn
import ai.rentara.unsung.stubs.StandIns
import ai.rentara.unsung.ui.screens.ConversationViewModel
import ai.rentara.unsung.ui.screens.UnsungTab
import android.Manifest
import android.app.role.RoleManager
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.telephony.SmsManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.unit.dp
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScreenTest {
    private val app = AppRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    private val dao: MessageDao
        get() = CarrierSmsStore.dao(app.context)
    /**
     * A getter. After recreate() it returns the view model of the new activity, which the
     * framework keeps across recreation.
     */
    private val model get() = ViewModelProvider(compose.activity)[ConversationViewModel::class.java]

    /**
     * Matching on Role.Tab tells the tab apart from a heading with the same text.
     */
    private fun tab(label: String) = compose.onNode(hasText(label) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
    // Settings scroll; elsewhere there is nothing to scroll to.
    private fun SemanticsNodeInteraction.shown() = apply { runCatching { performScrollTo() } }
    private fun click(text: String) = compose.onNodeWithText(text).shown().performClick()
    private fun type(label: String, text: String) = compose.onNode(hasSetTextAction() and hasText(label)).shown().performTextInput(text)
    /**
     * Waits up to 10 s for at least one matching node, with substring matching on request. gone,
     * below, checks once without waiting.
     */
    private fun waitForText(text: String, substring: Boolean = false) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty() }
    private fun gone(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty()

    /**
     * Seeds a conversation through the repository and returns its id.
     */
    private fun seed(title: String, number: String) = runBlocking { model.repository.startCarrierConversation(title, number) }

    @Test
    fun theTabsSwitch() {
        tab("Search").performClick()
        compose.onNode(hasSetTextAction() and hasText("Search")).assertExists()
        tab("Contacts").performClick()
        // The Contacts tab shows no text field at all.
        compose.onNode(hasSetTextAction()).assertDoesNotExist()
        tab("Archive").assertExists()
        tab("Deleted").performClick()
        // Two nodes say "Deleted": the tab and the screen's heading.
        compose.onAllNodes(hasText("Deleted")).assertCountEquals(2)
    }

    @Test
    @Config(qualifiers = "w900dp-h600dp")
    fun aWideWindowShowsTheTabsAsARail() {
        // The rail runs down the left edge instead of along the bottom.
        assertTrue(tab("Deleted").getUnclippedBoundsInRoot().right < 120.dp)
        tab("Favorites").performClick()
        compose.onAllNodes(hasText("Favorites")).assertCountEquals(2)
        assertEquals(UnsungTab.Favorites, model.selectedTab.value)
    }

    @Test
    fun aNewChatByNumberOpensAndASentTextShowsAndReachesTheSmsManager() {
        app.grant(Manifest.permission.SEND_SMS)
        click("New chat")
        click("New number")
        // Spaces typed in the number are dropped: the chat opens under "+15550100500".
        type("Phone number", "+1 555 0100 500")
        click("Start")
        waitForText("+15550100500")
        type("Message", "hello from the screen")
        compose.onNodeWithContentDescription("Send").performClick()
        waitForText("hello from the screen")
        // The shadow SmsManager records the last multipart send, so the test can check both its
        // address and its single part.
        val sms = shadowOf(app.context.getSystemService(SmsManager::class.java)).lastSentMultipartTextMessageParams
        assertEquals("+15550100500", sms.destinationAddress)
        assertEquals(listOf("hello from the screen"), sms.parts)
    }

    @Test
    fun aConversationIsArchivedDeletedAndRestoredFromTheLists() = runBlocking {
        val id = seed("Ada", "+15550100600")
        waitForText("Ada")
        // Swiping right in the main list archives the conversation, and the test waits for the DAO
        // to show it before changing tabs.
        compose.onNodeWithText("Ada").performTouchInput { swipeRight() }
        compose.waitUntil(10_000) { runBlocking { dao.archivedConversations().first() }.isNotEmpty() }
        tab("Archive").performClick()
        waitForText("Ada")
        // In the Archive tab, swiping left moves the conversation to Deleted.
        compose.onNodeWithText("Ada").performTouchInput { swipeLeft() }
        compose.waitUntil(10_000) { runBlocking { dao.deletedConversations().first() }.isNotEmpty() }
        tab("Deleted").performClick()
        waitForText("Ada")
        // In the Deleted tab, swiping right restores it. It goes back to the archive, because it
        // was still archived when it was deleted.
        compose.onNodeWithText("Ada").performTouchInput { swipeRight() }
        compose.waitUntil(10_000) { runBlocking { dao.deletedConversations().first() }.isEmpty() }
        assertEquals(listOf(id), dao.archivedConversations().first().map { it.id })
    }

    @Test
    fun searchFindsAConversation() {
        seed("Ada", "+15550100701")
        seed("Bob", "+15550100702")
        tab("Search").performClick()
        // "ad" finds Ada, and Bob has to be gone from the results.
        type("Search", "ad")
        waitForText("Ada")
        assertTrue(gone("Bob"))
    }

    @Test
    fun tappingAContactOpensAChat() {
        runBlocking { dao.upsertContact(ContactEntity("contact-1", "Grace", "+15550100800", favorite = true)) }
        tab("Favorites").performClick()
        waitForText("Grace")
        click("Grace")
        // Tapping a favorite opens the carrier conversation derived from its number, and the Back
        // button shows the chat view is open.
        compose.waitUntil(10_000) { model.selectedConversationId.value == CarrierSmsStore.conversationIdFor("+15550100800") }
        compose.onNodeWithContentDescription("Back").assertExists()
    }

    @Test
    fun aChatReopenedAfterANewMessageShowsIt() {
        seed("Ada", "+15550100650")
        click("Ada")
        compose.onNodeWithContentDescription("Back").performClick()
        // The message arrives while the list is showing and must appear there as the preview.
        runBlocking { CarrierSmsStore.storeMessage(app.context, "+15550100650", "hi back", System.currentTimeMillis(), MessageDirection.INCOMING) }
        waitForText("hi back")
        click("Ada")
        // Reopening the chat shows the message that arrived while it was closed.
        compose.waitUntil(10_000) { model.messages.value.size == 1 }
        compose.onNodeWithContentDescription("Back").assertExists()
        compose.onNodeWithText("hi back").assertExists()
    }

    @Test
    fun contactsImportedWhenTheAppOpensShowInTheOpenContactsTab() {
        tab("Contacts").performClick()
        PhoneStandIn.contact(app.context, "Dora", "+15550100009")
        app.grant(Manifest.permission.READ_CONTACTS)
        // The activity is recreated once the contact and permission are in place, and the contact
        // is imported as the app opens. The periodic unique work "contact-sync-periodic" must also
        // be queued.
        compose.activityRule.scenario.recreate()
        waitForText("Dora")
        val periodic = WorkManager.getInstance(app.context).getWorkInfosForUniqueWork("contact-sync-periodic").get()
        assertEquals(WorkInfo.State.ENQUEUED, periodic.single().state)
    }

    @Test
    fun eachSetupButtonRunsItsHandler() {
        click("Settings")
        waitForText("SMS access: not allowed")
        click("Enable")
        // With no SMS role offered, Enable, Make default and SMS app settings each open the
        // default-apps settings screen.
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, shadowOf(compose.activity).nextStartedActivity.action)
        click("Make default")
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, shadowOf(compose.activity).nextStartedActivity.action)
        click("SMS app settings")
        assertEquals(Settings.ACTION_MANAGE_DEFAULT_APPS_SETTINGS, shadowOf(compose.activity).nextStartedActivity.action)
        click("Notifications")
        compose.waitForIdle()
        // Notifications asks for POST_NOTIFICATIONS and nothing else.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(compose.activity).lastRequestedPermission.requestedPermissions.single())
        waitForText("Choose Unsung as the SMS app in Android Settings.")

        // Where Android offers the SMS role, its request dialog is asked for.
        shadowOf(compose.activity.getSystemService(RoleManager::class.java)).addAvailableRole(RoleManager.ROLE_SMS)
        click("Make default")
        // Once the shadow offers the SMS role, Make default asks for the role-request screen
        // instead.
        assertEquals("android.app.role.action.REQUEST_ROLE", shadowOf(compose.activity).nextStartedActivity.action)
    }

    @Test
    fun importShowsTheCountsAfterAnImport() {
        app.grant(Manifest.permission.READ_SMS)
        PhoneStandIn.inboxSms(app.context, "+15550100900", "imported")
        // The activity is recreated after the SMS row and READ_SMS are in place. The Import button
        // then reports one SMS, and the stored counts show one conversation and one message.
        compose.activityRule.scenario.recreate()
        click("Settings")
        click("Import")
        waitForText("Imported 1 SMS, 0 MMS, 0 contacts, 0 relay, synced 0")
        waitForText("Stored: 1 conversations, 1 messages, 0 contacts")
    }

    @Test
    fun signInBackupRetentionUpdateAndDiagnosticsFromSettings() {
        val email = app.email()
        click("Settings")
        type("Email", email)
        click("Send code")
        waitForText("Status: Code ready: ", substring = true)
        // The code is taken from the relay status in the view model, the same text the screen
        // shows.
        val code = model.relay.value.status.substringAfter("Code ready: ")
        type("Code", code)
        click("Verify")
        waitForText("Account $email")
        waitForText("Encrypted backup off")

        click("Turn on")
        // A phrase shorter than 12 characters is refused and the error is shown. A longer one
        // turns backup on, and the button changes to "Turn off".
        type("Encryption phrase", "too short")
        click("Done")
        waitForText("Use an encryption phrase with at least 12 characters")
        click("Turn on")
        type("Encryption phrase", "a long enough phrase")
        click("Done")
        waitForText("Turn off")

        click("7 days")
        waitForText("Deleted chats can be restored for 7 days.")
        // Choosing 7 days updates both the text on screen and the retention value in the
        // repository.
        assertEquals(7, model.repository.deletedRetentionDays())

        StandIns.updates!!.versionCode = 28
        click("Check")
        waitForText("Update 0.1.27 available")
        click("Page")
        // "Page" opens BuildConfig.UPDATE_PAGE_URL.
        assertEquals(Uri.parse(BuildConfig.UPDATE_PAGE_URL), shadowOf(app.context).nextStartedActivity.data)

        click("Diagnostics")
        waitForText("Device ", substring = true)
        compose.onNodeWithText("Copy").performClick()
        // "Copy" puts the diagnostics text on the clipboard, and it must name the app, its version
        // and its version code.
        val clip = app.context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip.contains("App ai.rentara.unsung 0.1.26 (27)"))
    }
}

@RunWith(RobolectricTestRunner::class)
class LaunchIntentScreenTest {
    private val app = AppRule()
    /**
     * An empty rule, because each test starts MainActivity itself with its own intent.
     */
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    @Test
    fun anSmsLinkOpensTheNewChatWithNumberAndBodyFilled() {
        // An sms: link with spaces, parentheses and a dash, plus a body in "sms_body".
        val link = Intent(Intent.ACTION_SENDTO, Uri.parse("sms:+1 (555) 0100-999")).putExtra("sms_body", "on my way")
        val trampoline = Robolectric.buildActivity(ComposeSmsActivity::class.java, link).create().get()
        // The trampoline activity finishes at once and passes the link on through the intent it
        // starts, and that intent is then used to launch MainActivity.
        assertTrue(trampoline.isFinishing)
        ActivityScenario.launch<MainActivity>(shadowOf(trampoline).nextStartedActivity).use {
            // The number arrives normalized and goes into the Phone number field, with the body
            // filled in as well.
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("+15550100999")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction() and hasText("Phone number")).assertExists()
            compose.onNode(hasText("on my way")).assertExists()
        }
    }

    @Test
    fun aConversationIdExtraOpensThatChat() {
        // The id is derived from the number, the same way the carrier store names its
        // conversations.
        val id = CarrierSmsStore.conversationIdFor("+15550100998")
        runBlocking {
            CarrierSmsStore.dao(app.context)
                .upsertConversation(ai.rentara.unsung.data.db.ConversationEntity(id, "Notified", remoteAddress = "+15550100998"))
        }
        // EXTRA_INITIAL_CONVERSATION_ID makes the activity open that chat straight away; the title
        // and the Back button confirm it.
        val open = Intent(app.context, MainActivity::class.java).putExtra(MainActivity.EXTRA_INITIAL_CONVERSATION_ID, id)
        ActivityScenario.launch<MainActivity>(open).use {
            compose.waitUntil(10_000) { compose.onAllNodes(hasText("Notified")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription("Back").assertExists()
        }
    }
}
