package ai.rentara.unsung

import android.app.Application
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt's entry point for the app. WorkManager starts on first use with this configuration instead
 * of through androidx.startup.
 */
@HiltAndroidApp(Application::class)
class UnsungApplication : Hilt_UnsungApplication(), Configuration.Provider {
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
