package ai.rentara.unsung

import ai.rentara.unsung.stubs.StandIns
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.lifecycle.ViewModelProvider
import ai.rentara.unsung.ui.screens.ConversationViewModel
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.rules.ExternalResource
import ai.rentara.unsung.network.AuthResponse
import ai.rentara.unsung.network.CreateDeviceRequest
import ai.rentara.unsung.network.EmailOtpRequest
import ai.rentara.unsung.network.EmailOtpVerifyRequest
import ai.rentara.unsung.network.UnsungApi
import kotlinx.coroutines.runBlocking
import ai.rentara.unsung.di.AppModule
import java.util.UUID
import org.robolectric.Shadows.shadowOf

/**
 * Installs the stand-ins and a synchronous WorkManager before the app starts, the way the start
 * command does.
 */
class AppRule : ExternalResource() {
    val context: Application get() = ApplicationProvider.getApplicationContext()

    override fun before() {
        StandIns.install()
        // SynchronousExecutor runs each worker on the thread that executes it, so work does not
        // run on a separate pool.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build(),
        )
    }

    /** Starts MainActivity as the launcher does and hands out its Hilt view model. */
    fun launch(): ConversationViewModel {
        lateinit var model: ConversationViewModel
        // onActivity runs its block on the main thread and returns after it, so model is set
        // before the return.
        ActivityScenario.launch(MainActivity::class.java).onActivity {
            model = ViewModelProvider(it)[ConversationViewModel::class.java]
        }
        return model
    }

    val api = UnsungApi(AppModule.provideHttpClient())

    fun email() = "user-${UUID.randomUUID()}@example.com"

    /** Another device on the relay, signed in directly against it. */
    fun otherDevice(): AuthResponse = runBlocking {
        val email = email()
        // The !! makes the sign-in fail outright when the relay sends no devOtp.
        val code = api.requestEmailOtp(BuildConfig.RELAY_BASE_URL, EmailOtpRequest(email)).devOtp!!
        api.verifyEmailOtp(BuildConfig.RELAY_BASE_URL, EmailOtpVerifyRequest(email, code, CreateDeviceRequest("Other", "key", "push")))
    }

    fun grant(vararg permissions: String) = shadowOf(context).grantPermissions(*permissions)

    /** Runs the main looper until the condition holds; coroutines on Room's threads need real time. */
    fun eventually(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // The deadline is checked after the condition, so a condition that already holds returns
        // even with timeoutMs 0. Checks repeat about every 20 ms plus looper time.
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < deadline) { "condition not met in $timeoutMs ms" }
            Thread.sleep(20)
        }
    }

    /** Waits until every work request with this tag (or all work) has finished. */
    fun awaitWork(): List<WorkInfo> {
        val manager = WorkManager.getInstance(context)
        var infos = emptyList<WorkInfo>()
        eventually {
            // Only RUNNING and ENQUEUED requests are fetched. Waiting ends when none is RUNNING,
            // so ENQUEUED work can remain in the returned list.
            infos = manager.getWorkInfos(androidx.work.WorkQuery.fromStates(WorkInfo.State.RUNNING, WorkInfo.State.ENQUEUED)).get()
            infos.none { it.state == WorkInfo.State.RUNNING }
        }
        return infos
    }
}
