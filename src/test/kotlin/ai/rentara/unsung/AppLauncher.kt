package ai.rentara.unsung

import android.Manifest
import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import ai.rentara.unsung.stubs.PhoneStandIn
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.swipeRight
import androidx.lifecycle.Lifecycle
import org.junit.Assume.assumeTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command: MainActivity in Robolectric with the stand-ins and stand-in servers, its
 * screen printed as text, a PNG on request, and commands from -Dapp.commands ("a;b") and stdin:
 *   click <text> | type <label>=<text> | swipe <text> left|right | grant | dump | shot <file> | wait <ms> | quit
 *   receive <number> <text> | phone-sms <number> <text> | phone-contact <name>=<number>
 * Run app/tools/run-app.sh after a build.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    private val app = AppRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(app).around(compose)

    @Test
    fun run() {
        // Without the property the test is skipped, not failed, so an ordinary test run never
        // starts the launcher.
        assumeTrue("the launcher runs only with -Dapp.launch=true", System.getProperty("app.launch") == "true")
        dump()
        // The command list is split on ';' and blank entries are dropped. For example, "grant;
        // ;dump" gives ["grant", "dump"], so one command cannot itself contain a ';'.
        val scripted = System.getProperty("app.commands").orEmpty().split(';').map(String::trim).filter(String::isNotEmpty)
        // A quit in the script stops before interactive mode starts.
        for (command in scripted) if (!exec(command)) return
        if (System.getProperty("app.interactive") == "true") {
            println("commands: click <text> | type <label>=<text> | swipe <text> left|right | grant | receive <number> <text> | phone-sms <number> <text> | phone-contact <name>=<number> | dump | shot <file> | wait <ms> | quit")
            while (true) {
                print("app> ")
                System.out.flush()
                // End of input ends the session the same way quit does.
                val line = readlnOrNull() ?: break
                if (!exec(line.trim())) break
            }
        }
    }

    // What a user can tap, by its text or an icon's description; a label beside a button of the same text is passed over.
    private fun node(text: String) =
        compose.onNode((hasText(text) or hasContentDescription(text)) and hasClickAction()).apply { runCatching { performScrollTo() } }

    private fun exec(command: String): Boolean {
        // The verb is everything before the first space. rest is everything after it, or empty
        // when there is no space. For example, "swipe Inbox row left" gives "swipe" and "Inbox row
        // left".
        val verb = command.substringBefore(' ')
        val rest = command.substringAfter(' ', "")
        try {
            when (verb) {
                "click" -> node(rest).performClick()
                "type" -> compose.onNode(hasSetTextAction() and hasText(rest.substringBefore('=')))
                    .apply { runCatching { performScrollTo() } }
                    .performTextReplacement(rest.substringAfter('='))
                "swipe" -> node(rest.substringBeforeLast(' ')).performTouchInput {
                    // Any rest that does not end in "left" swipes right, so a misspelt direction
                    // still swipes.
                    if (rest.endsWith("left")) swipeLeft() else swipeRight()
                }
                // What a user allows in Android's settings: SMS, contacts, notifications and installs from this app.
                "grant" -> app.grant(
                    Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.RECEIVE_MMS, Manifest.permission.READ_CONTACTS, Manifest.permission.POST_NOTIFICATIONS,
                ).also {
                    shadowOf(app.context.packageManager).setCanRequestPackageInstalls(true)
                    // The user comes back from Android's settings to the app.
                    compose.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
                }
                // The phone's part: an SMS from the network, a message in its inbox, a contact.
                "receive" -> PhoneStandIn.receive(app.context, rest.substringBefore(' '), rest.substringAfter(' '))
                "phone-sms" -> PhoneStandIn.inboxSms(app.context, rest.substringBefore(' '), rest.substringAfter(' '))
                "phone-contact" -> PhoneStandIn.contact(app.context, rest.substringBefore('='), rest.substringAfter('='))
                "wait" -> Thread.sleep(rest.toLong())
                "dump" -> {}
                "shot" -> shot(rest.ifBlank { "target/app.png" })
                "quit", "exit" -> return false
                "" -> return true
                else -> println("unknown command: $command")
            }
            // What the command set off runs first (a broadcast, say), then gets a moment for its work.
            if (verb != "dump") { compose.waitForIdle(); Thread.sleep(300) }
            dump()
        } catch (e: Throwable) {
            // Any failure, such as no matching node or a non-numeric wait, is printed and the
            // session goes on. Only quit and exit return false.
            println("error: $e")
        }
        return true
    }

    private fun dump() {
        // Waiting for idle first means the printed tree is the settled one.
        compose.waitForIdle()
        // Every window: the screen, and a dialog above it.
        println(compose.onAllNodes(isRoot()).printToString(maxDepth = Int.MAX_VALUE))
    }

    private fun shot(path: String) {
        val bitmap = compose.onRoot().captureToImage().asAndroidBitmap()
        // Missing parent folders are created and an existing file is overwritten. PNG is lossless,
        // so the quality value 100 has no effect.
        File(path).apply { parentFile?.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote $path (${bitmap.width}x${bitmap.height})")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // main sets app.launch so the assumption in run passes. app.interactive defaults to
            // true only when it is unset, so -Dapp.interactive=false runs the script alone.
            System.setProperty("app.launch", "true")
            if (System.getProperty("app.interactive") == null) System.setProperty("app.interactive", "true")
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { println(it.trace) }
            // Failure traces are printed first, then the process exits with 1 on any failure.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
