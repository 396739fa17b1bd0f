package de.fendazo.fendazo360.modules.measurement

import android.Manifest
import android.content.Intent
import android.hardware.Camera
import android.os.BatteryManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import android.hardware.Sensor
import android.hardware.SensorManager
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import android.renderscript.Allocation
import android.renderscript.ScriptIntrinsicYuvToRGB
import org.robolectric.shadows.ShadowMediaPlayer
import android.view.View
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.measurement.ui.RecordingActivity
import host.AppRunner
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import androidx.fragment.app.FragmentActivity
import de.fendazo.fendazo360.modules.report.storage.ReportDataHolder
import com.fendazo.sdk.modules.measurement.network.models.ShortReportFree
import de.fendazo.sharedlogic.measurement.MeasurementWrapper
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import kotlin.math.sin
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class LegacyMeasurementTest {

    /**
     * J5: a finger on the lens (red preview frames pulsing 72/min, as the camera delivers them at 30/s) starts the
     * legacy measurement; after calibration and the minute the app sends POST measurements and shows the result lights;
     * tapping the lit light shows the short report.
     */
    @Test
    @Config(shadows = [RsAllocation::class, RsYuvToRgb::class])
    fun legacyMeasurementSendsAndShowsTheResult() {
        phoneWithBackCamera()
        val recording = Robolectric.buildActivity(RecordingActivity::class.java, quickTestIntent()).setup().get() as FragmentActivity
        val wrapper = field(recording.supportFragmentManager.findFragmentById(R.id.container)!!, "measurementWrapper") as MeasurementWrapper
        val camera = field(field(field(wrapper, "measurementControl")!!, "device")!!, "camera") as Camera
        val sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
        var n = 0
        while (wrapper.currentState != MeasurementWrapper.EMeasurementState.LIGHT && n < 30 * 90) {
            val r = 200 + 20 * sin(2 * Math.PI * 1.2 * n / 30.0)
            val y = (0.299 * r + 0.587 * 20 + 0.114 * 15).toInt(); val u = (128 - 0.169 * r - 0.331 * 20 + 0.5 * 15).toInt(); val v = (128 + 0.5 * r - 0.419 * 20 - 0.081 * 15).toInt()
            val frame = ByteArray(320 * 240 * 3 / 2) { i -> (if (i < 320 * 240) y else if (i % 2 == 0) v else u).toByte() }
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), floatArrayOf(0.1f, 0.2f, 9.8f)).setTimestamp(n * 33_000_000L).build())
            shadowOf(camera).invokePreviewCallback(frame)
            Thread.sleep(33) // the legacy pipeline stamps frames with the wall clock
            ShadowLooper.idleMainLooper(33, TimeUnit.MILLISECONDS)
            n++
        }
        assertEquals(MeasurementWrapper.EMeasurementState.LIGHT, wrapper.currentState)
        assertNotNull(ReportDataHolder.getInstance().measurementResponse)
        val report = ReportDataHolder.getInstance().measurementResponse.shortReport as ShortReportFree
        Host.tap(recording.findViewById<View>(R.id.light_button)) // the lit light opens the short report
        assertTrue(Host.texts(recording).containsAll(listOf(report.resultTitle, report.resultText)))
    }

    private fun field(o: Any, name: String): Any? {
        var c: Class<*>? = o.javaClass
        while (c != null) {
            try { return c.getDeclaredField(name).apply { isAccessible = true }.get(o) } catch (e: NoSuchFieldException) { c = c.superclass }
        }
        error(name)
    }

    /** The dashboard's quick test through the tutorial; returns the intent it starts. */
    private fun quickTestIntent(): Intent {
        val navigation = Host.loggedIn()
        Host.tap(navigation.findViewById<View>(R.id.quicktestButton))
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "TutorialFragment" })
        var next: Intent? = null
        Host.waitUntil(20) {
            next = shadowOf(navigation).nextStartedActivity
            if (next == null) navigation.findViewById<View>(R.id.nextButton)?.let(Host::tap)
            next != null
        }
        return next!!
    }

    /**
     * The phone's part: CAMERA granted, a back camera reporting white-balance, focus and lock support as phones do
     * (Robolectric's camera reports none), an accelerometer, the sticky battery broadcast and a playable song.
     */
    private fun phoneWithBackCamera() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100))
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        val camera = Camera.open(0)
        camera.parameters.apply {
            set("whitebalance-values", "auto,incandescent,fluorescent,daylight,cloudy-daylight")
            set("whitebalance", "auto")
            set("auto-exposure-lock-supported", "true")
            set("auto-whitebalance-lock-supported", "true")
            set("focus-mode-values", "auto,infinity,macro,continuous-video,continuous-picture")
        }
        camera.release()
    }
}

/** Test-side stand-in for RenderScript's data path (Robolectric keeps no allocation data): an allocation holds its bytes. */
@Implements(Allocation::class)
class RsAllocation {
    var data: ByteArray? = null
    @Implementation fun copyFrom(d: ByteArray) { data = d.copyOf() }
    @Implementation fun copyTo(d: ByteArray) { data?.let { it.copyInto(d, 0, 0, minOf(it.size, d.size)) } }
}

/** NV21 to RGBA as ScriptIntrinsicYuvToRGB does on a phone. */
@Implements(ScriptIntrinsicYuvToRGB::class)
class RsYuvToRgb {
    private var input: Allocation? = null
    @Implementation fun setInput(a: Allocation) { input = a }
    @Implementation fun forEach(out: Allocation) {
        val w = out.type.x; val h = out.type.y
        val nv = Shadow.extract<RsAllocation>(input).data ?: return
        val rgba = ByteArray(w * h * 4)
        for (j in 0 until h) for (i in 0 until w) {
            val y = (nv[j * w + i].toInt() and 255); val c = w * h + (j / 2) * w + (i / 2) * 2
            val v = (nv[c].toInt() and 255) - 128; val u = (nv[c + 1].toInt() and 255) - 128
            val k = (j * w + i) * 4
            rgba[k] = (y + 1.402 * v).toInt().coerceIn(0, 255).toByte()
            rgba[k + 1] = (y - 0.344 * u - 0.714 * v).toInt().coerceIn(0, 255).toByte()
            rgba[k + 2] = (y + 1.772 * u).toInt().coerceIn(0, 255).toByte()
            rgba[k + 3] = 255.toByte()
        }
        Shadow.extract<RsAllocation>(out).data = rgba
    }
}
