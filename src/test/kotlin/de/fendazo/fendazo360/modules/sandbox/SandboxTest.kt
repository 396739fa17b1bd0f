package de.fendazo.fendazo360.modules.sandbox

import android.app.Activity
import android.content.Intent
import android.net.Uri
import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType
import de.fendazo.fendazo360.modules.measurement.ui.RecordingActivity
import host.AppRunner
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(AppRunner::class)
class SandboxTest {

    /** A partner app opens the sandbox deep link: the app starts the sandbox measurement (legacy recording screen). */
    @Test
    fun deepLinkStartsTheSandboxMeasurement() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) } // the device plays the measurement music
        Host.loggedIn()
        val screens = open("preventicusheartbeats://measurementsandbox?TOKEN_ID=partner-token&DOB=1970-05-01&GENDER=female&REFERRER_URL=https%3A%2F%2Fpartner.example%2Fback")
        val recording = screens.last()
        assertTrue(recording is RecordingActivity)
        assertEquals(EMeasurementType.SANDBOX, recording.intent.getSerializableExtra("RecordingActivity.extra.MEASUREMENT_TYPE"))
        assertEquals("MeasurementFragment", Host.visibleFragment(recording))
    }

    /** A deep link without a token (to an app started before) is rejected: the app shows the referrer's invalid-data alert. */
    @Test
    fun deepLinkWithoutTokenShowsTheInvalidIntentAlert() {
        Host.launchApp()
        open("preventicusheartbeats://measurementsandbox?DOB=1970-05-01&GENDER=female&REFERRER_URL=https%3A%2F%2Fpartner.example%2Fback")
        assertTrue(Host.waitUntil { Host.dialogText() == "Sandbox alert invalid data from referrer message" })
    }

    /** Opens [link] as the system does (the activity the manifest resolves it to) and follows the activities it starts. */
    private fun open(link: String): List<Activity> {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        intent!!.component = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.let { android.content.ComponentName(it.packageName, it.name) }
        val screens = mutableListOf<Activity>()
        while (intent?.component != null && screens.size < 5) {
            val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            screens += activity
            var next: Intent? = null
            Host.waitUntil(10) { next = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity; next != null }
            intent = next?.takeIf { it.component?.packageName == app.packageName }
        }
        return screens
    }
}
