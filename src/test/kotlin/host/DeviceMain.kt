package host

import android.provider.Settings
import backend.Backend
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.Main
import de.fendazo.sharedlogic.FendazoApplication

/**
 * The device around the app (robolectric.properties names it): what a phone has before the app starts, an
 * ANDROID_ID, the runtime's last-resort handler for uncaught exceptions, and, in place of the network, a fresh backend stand-in on loopback that the SDK reaches through the
 * system property heartbeats.baseUrl. Robolectric keeps static fields between tests, so the context that
 * FendazoApplication allows to be set once per process is cleared first. Then the app's own Main starts.
 */
class DeviceMain : Main() {
    override fun onCreate() {
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        // the runtime's last-resort handler, which crash reporting hands uncaught exceptions on to
        if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        FendazoApplication::class.java.getDeclaredField("mContext").apply { isAccessible = true }.set(null, null)
        Host.backend?.stop()
        Host.backend = Backend.start(0, getString(R.string.heart_encryption_key))
        System.setProperty("heartbeats.baseUrl", Host.backend!!.baseUrl())
        super.onCreate()
    }
}
