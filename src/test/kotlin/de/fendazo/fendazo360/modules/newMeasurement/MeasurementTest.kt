package de.fendazo.fendazo360.modules.newMeasurement

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Build
import android.os.Looper
import android.util.Size
import android.view.View
import android.widget.TextView
import android.widget.Spinner
import android.view.MotionEvent
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.payment.PremiumUtil
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fendazo.camera.cameraController.FrameInformation
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.utils.SharedPrefsUtil
import host.AppRunner
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File
import java.time.Duration
import org.robolectric.shadows.StreamConfigurationMapBuilder
import kotlin.math.sin

@RunWith(AppRunner::class)
class MeasurementTest {

    /** J1: a graylisted device asks for consent, the first measurement shows the tutorial, then the camera screen. */
    @Test
    fun quickTestPassesTheGraylistAlertAndTheTutorial() {
        Host.backend!!.setDeviceQualification("${Build.MANUFACTURER}_${Build.MODEL}_${Build.DEVICE}", "graylist")
        val app = loggedInOnPhoneWithCamera()

        Host.tap(app.findViewById<View>(R.id.quicktestButton))
        Host.waitUntil { Host.dialogText() == "Graylist alert message device on graylist" }
        Host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        passTutorial(app)

        assertTrue(Host.waitUntil(5) { screen(app) is MeasurementFragment })
        assertFalse(SharedPrefsUtil.isFirstMeasure())
    }

    /** J3/J4a: a free measurement with a pulsing red finger shows the live rate and ends on the lights with the report. */
    @Test
    fun freeMeasurementShowsTheLiveRateAndEndsOnTheResultLights() {
        val app = loggedInOnPhoneWithCamera()
        startQuickTest(app)

        val rates = fingerOnLens(app)
        assertTrue("live rate ${rates.last()}", rates.last().toInt() in 67..77)
        assertTrue(screen(app) is MeasurementResultLightsFragment)
        Host.tap(app.findViewById<View>(R.id.middleLight)) // the lit light of a good result
        assertTrue(Host.waitUntil { Host.texts(app).containsAll(listOf("Inconspicuous result",
            "Your heart rhythm was regular. Your heart rate was 72 bpm, within the normal range.")) })
    }

    /** J4c: a free user's unsteady measurement is to be repeated; the steady repeat (sent as premium) reaches the result. */
    @Test
    fun freeUsersRepeatReachesTheResult() {
        val app = loggedInOnPhoneWithCamera()
        startQuickTest(app)
        fingerOnLens(app) { t -> 3 * (t / 2600) + (t % 2600).let { if (it < 400) it / 400.0 else if (it < 1200) 1 + (it - 400) / 800.0 else 2 + (it - 1200) / 1400.0 } } // beats 0.4, 0.8, 1.4 s apart
        assertTrue(screen(app) is RepeatMeasurementFragment)
        Host.tap(app.window.decorView.findViewWithTag("repeatButton"))
        Host.waitUntil { screen(app) is MeasurementFragment }
        fingerOnLens(app)
        createPdfOfMan1970(app)
        assertTrue(Host.waitUntil { screen(app) is MeasurementResultLightsFragment })
    }

    /** J3/J4b: a premium measurement asks for the PDF details, creates the PDF on the server and stores the download. */
    @Test
    fun premiumMeasurementCreatesAndStoresThePdf() {
        val app = premiumMeasurementToCreatePdf()
        createPdfOfMan1970(app)

        assertTrue(Host.waitUntil { screen(app) is MeasurementResultLightsFragment })
        assertTrue(Host.waitUntil { app.findViewById<View>(R.id.showPdf)?.visibility == View.VISIBLE })
        assertTrue("Main show pdf label" in Host.texts(app))
        val stored = DatabaseProvider.getPdfReportsByDate().single()
        assertTrue(File(stored.filePath).readText().let { it.startsWith("%PDF") && "male, born 1970" in it })
    }

    /** J4b gate: the Create button stays disabled until both gender and birth year are chosen. */
    @Test
    fun pdfFormNeedsGenderAndBirthYear() {
        val app = premiumMeasurementToCreatePdf()
        val create = app.findViewById<View>(R.id.createButton)
        assertFalse(create.isEnabled)
        Host.tap(app.findViewById<View>(R.id.genderFemale))
        assertFalse(create.isEnabled)
        chooseBirthYear(app, 1980)
        assertTrue(create.isEnabled)
    }

    /** In a test build the measurement's camera switcher steps through the phone's cameras, "0" and "2", and wraps around. */
    @Test
    fun cameraSwitcherStepsThroughThePhonesCameras() {
        System.setProperty("heartbeats.appMode", "TEST")
        try {
            val app = loggedInOnPhoneWithCamera()
            val cameras = RuntimeEnvironment.getApplication().getSystemService(CameraManager::class.java)
            shadowOf(cameras).addCamera("2", cameras.getCameraCharacteristics("0"))
            startQuickTest(app)
            val shown = List(2) {
                Host.tap(app.findViewById<View>(R.id.cameraSwitcher))
                app.findViewById<TextView>(R.id.cameraId).text.toString()
            }
            assertEquals(listOf("2", "0"), shown)
        } finally {
            System.clearProperty("heartbeats.appMode")
        }
    }

    private fun premiumMeasurementToCreatePdf(): Activity {
        val app = loggedInOnPhoneWithCamera()
        Host.backend!!.grantPremium(LoginUtil.getUserId())
        SyncUserDataService.startBackgroundSync(app)
        Host.waitUntil { PremiumUtil.isPremium() }
        startQuickTest(app)
        fingerOnLens(app)
        check(screen(app) is CreatePdfFragment) { "not on Create PDF: ${screen(app)} ${Host.dialogText()}" }
        return app
    }

    /** After the quick test's tutorial, the measurement screen. */
    private fun startQuickTest(app: Activity) {
        Host.tap(app.findViewById<View>(R.id.quicktestButton))
        passTutorial(app)
        Host.waitUntil { screen(app) is MeasurementFragment }
    }

    private fun createPdfOfMan1970(app: Activity) {
        Host.tap(app.findViewById<View>(R.id.genderMale))
        chooseBirthYear(app, 1970)
        Host.tap(app.findViewById<View>(R.id.createButton))
    }

    /** Touching the year spinner fills it; the user picks [year] and touches it again to check it, which keeps the year. */
    private fun chooseBirthYear(app: Activity, year: Int) {
        val spinner = app.findViewById<Spinner>(R.id.pdfCreationBirthyear)
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it) == year })
        spinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        Host.waitUntil(1) { false }
    }

    /** A phone with a back camera and a media player; the user logs in. */
    private fun loggedInOnPhoneWithCamera(): Activity {
        SharedPrefsUtil.setUseLegacyMeasurement(false) // the debug toggle the start gate reads
        SharedPrefsUtil.setShortMeasurementDuration(10)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.getSystemService(CameraManager::class.java)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics().also {
            shadowOf(it).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
            shadowOf(it).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
            shadowOf(it).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            shadowOf(it).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(Size(320, 240)).addOutputSize(ImageFormat.YUV_420_888, Size(320, 240)).build())
        })
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        return Host.loggedIn()
    }

    private fun passTutorial(app: Activity) {
        Host.waitUntil { Host.visibleFragment(app) == "TutorialFragment" }
        while (Host.visibleFragment(app) == "TutorialFragment") {
            Host.tap(app.findViewById<View>(R.id.nextButton))
            Host.waitUntil(1) { false }
        }
    }

    /** The screen inside the measurement's navigation host. */
    private fun screen(app: Activity): Fragment? =
        (app as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MeasurementRootFragment>().firstOrNull()
            ?.childFragmentManager?.fragments?.firstOrNull()?.childFragmentManager?.fragments?.lastOrNull()

    /**
     * The camera's part: 30 red frames a second of a finger on the lens whose brightness pulses 72 times a
     * minute (or as [beats], the beats counted at a time in ms), handed to the controller's frame path until the
     * measurement ends; returns the live rates shown.
     */
    private fun fingerOnLens(app: Activity, beats: (Long) -> Double = { it * 1.2 / 1000 }): List<String> {
        val fragment = screen(app) as MeasurementFragment
        val rates = mutableListOf<String>()
        val start = System.currentTimeMillis()
        var measuring = false
        var frames = 0L
        while (System.currentTimeMillis() - start < 40_000) {
            if (fragment.measurementController.isActive()) measuring = true else if (measuring) break
            val sent = System.currentTimeMillis()
            val now = start + frames++ * 100 / 3 // the camera's clock: 30 frames a second, however busy the machine is
            val red = 180 + (20 * sin(2 * Math.PI * beats(now - start))).toInt()
            val frame = ByteArray(32 * 24 * 4) { i -> (when (i % 4) { 0 -> red; 1 -> 20; 2 -> 15; else -> 255 }).toByte() }
            fragment.cameraController!!.dispatchFrame(FrameInformation(now, 32, 24), frame)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33))
            app.findViewById<TextView>(R.id.heart_rate_text)?.text?.toString()?.takeIf { it.isNotEmpty() }?.let { rates += it }
            Thread.sleep(maxOf(0, 33 - (System.currentTimeMillis() - sent)))
        }
        Host.waitUntil { screen(app) !== fragment }
        return rates
    }
}
