// Installs the stand-ins of this folder for tests and the start command: the keystore provider,
// the SMS/MMS and contacts providers, and the relay and update servers.
package ai.rentara.unsung.stubs

import ai.rentara.unsung.BuildConfig
import org.robolectric.Robolectric

object StandIns {
    val relay: RelayServer? get() = RelayServer.start(BuildConfig.RELAY_BASE_URL)
    val updates: UpdateServer? get() = UpdateServer.start(BuildConfig.UPDATE_PAGE_URL)

    fun install() {
        FakeAndroidKeyStore.install()
        Robolectric.setupContentProvider(SmsProviderStandIn::class.java, "sms")
        Robolectric.setupContentProvider(MmsProviderStandIn::class.java, "mms")
        Robolectric.setupContentProvider(ContactsProviderStandIn::class.java, "com.android.contacts")
        // The servers only start where the build points the app at this machine.
        if (BuildConfig.RELAY_BASE_URL.startsWith("http://127.0.0.1")) relay
        if (BuildConfig.UPDATE_PAGE_URL.startsWith("http://127.0.0.1")) updates
    }
}
