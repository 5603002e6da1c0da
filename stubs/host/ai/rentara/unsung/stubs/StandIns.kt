// Installs the stand-ins of this folder for tests and the start command: the keystore provider,
// a phone's telephony features, the SMS/MMS and contacts providers, and the relay and update servers.
package ai.rentara.unsung.stubs

import ai.rentara.unsung.BuildConfig
import android.content.pm.PackageManager
import android.os.Binder
import com.android.internal.telephony.ISms
import org.robolectric.shadows.ShadowServiceManager
import java.lang.reflect.Proxy
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

object StandIns {
    val relay: RelayServer? get() = RelayServer.start(BuildConfig.RELAY_BASE_URL)
    val updates: UpdateServer? get() = UpdateServer.start(BuildConfig.UPDATE_PAGE_URL)

    fun install() {
        FakeAndroidKeyStore.install()
        // The stand-in device is a phone: SmsManager refuses to send without these features.
        val packages = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        packages.setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        packages.setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true)
        // The SMS service names subscription 1 as preferred; sending itself is Robolectric's SmsManager shadow.
        val binder = Binder()
        val sms = Proxy.newProxyInstance(ISms::class.java.classLoader, arrayOf(ISms::class.java)) { _, method, _ ->
            when (method.name) {
                "getPreferredSmsSubscription" -> 1
                "asBinder" -> binder
                // Plain GSM: no IMS and no special formats.
                else -> if (method.returnType == Boolean::class.javaPrimitiveType) false else null
            }
        } as ISms
        ShadowServiceManager.addBinderService("isms", ISms::class.java, sms)
        Robolectric.setupContentProvider(SmsProviderStandIn::class.java, "sms")
        Robolectric.setupContentProvider(MmsProviderStandIn::class.java, "mms")
        Robolectric.setupContentProvider(ContactsProviderStandIn::class.java, "com.android.contacts")
        // The servers only start where the build points the app at this machine.
        if (BuildConfig.RELAY_BASE_URL.startsWith("http://127.0.0.1")) relay
        if (BuildConfig.UPDATE_PAGE_URL.startsWith("http://127.0.0.1")) updates
    }
}
