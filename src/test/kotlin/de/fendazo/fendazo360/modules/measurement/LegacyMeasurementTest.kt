package de.fendazo.fendazo360.modules.measurement

import android.Manifest
import android.content.Intent
import android.hardware.Camera
import android.os.BatteryManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowMediaPlayer
import android.view.View
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType
import de.fendazo.fendazo360.modules.measurement.ui.RecordingActivity
import host.AppRunner
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class LegacyMeasurementTest {

    /** With the legacy measurement on (the default), the dashboard's quick test leads through the tutorial to the legacy recording screen. */
    @Test
    fun quickTestOpensTheLegacyRecording() {
        val navigation = Host.loggedIn()
        navigation.findViewById<View>(R.id.quicktestButton).performClick()
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "TutorialFragment" })
        var next: Intent? = null
        Host.waitUntil(20) {
            next = shadowOf(navigation).nextStartedActivity
            if (next == null) navigation.findViewById<View>(R.id.nextButton)?.performClick()
            next != null
        }
        assertEquals(RecordingActivity::class.java.name, next!!.component!!.className)
        assertEquals(EMeasurementType.FREE_SHORT_MEASUREMENT, next!!.getSerializableExtra("RecordingActivity.extra.MEASUREMENT_TYPE"))
    }

    /** With CAMERA granted on a phone with a back camera, the legacy recording sets the camera up as DeviceOptions define and previews. */
    @Test
    fun legacyRecordingSetsUpTheBackCamera() {
        val parameters = phoneWithBackCamera()
        val recording = Robolectric.buildActivity(RecordingActivity::class.java, quickTestIntent()).setup().get()
        Host.waitUntil(5) { parameters.whiteBalance == Camera.Parameters.WHITE_BALANCE_INCANDESCENT }
        assertEquals(Camera.Parameters.WHITE_BALANCE_INCANDESCENT, parameters.whiteBalance)
        assertEquals(320 to 240, parameters.previewSize.run { width to height })
        assertTrue(Host.texts(recording).contains("MAIN START BUTTON NO SIGNAL LABEL"))
    }

    /** The dashboard's quick test through the tutorial; returns the intent it starts. */
    private fun quickTestIntent(): Intent {
        val navigation = Host.loggedIn()
        navigation.findViewById<View>(R.id.quicktestButton).performClick()
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "TutorialFragment" })
        var next: Intent? = null
        Host.waitUntil(20) {
            next = shadowOf(navigation).nextStartedActivity
            if (next == null) navigation.findViewById<View>(R.id.nextButton)?.performClick()
            next != null
        }
        return next!!
    }

    /**
     * The phone's part: CAMERA granted, a back camera reporting white-balance, focus and lock support as phones do
     * (Robolectric's camera reports none), the sticky battery broadcast and a playable song. Returns the camera's parameters.
     */
    private fun phoneWithBackCamera(): Camera.Parameters {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        val camera = Camera.open(0)
        return camera.parameters.apply {
            set("whitebalance-values", "auto,incandescent,fluorescent,daylight,cloudy-daylight")
            set("whitebalance", "auto")
            set("auto-exposure-lock-supported", "true")
            set("auto-whitebalance-lock-supported", "true")
            set("focus-mode-values", "auto,infinity,macro,continuous-video,continuous-picture")
            camera.release()
        }
    }
}
