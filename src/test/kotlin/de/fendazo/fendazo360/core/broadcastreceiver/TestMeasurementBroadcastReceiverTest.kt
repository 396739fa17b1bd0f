package de.fendazo.fendazo360.core.broadcastreceiver

import android.content.Intent
import android.net.Uri
import de.fendazo.fendazo360.modules.measurement.storage.MeasurementTestDataHolder
import host.AppRunner
import host.Host
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(AppRunner::class)
class TestMeasurementBroadcastReceiverTest {

    /** The test tools broadcast a recorded measurement (a MeasurementTest JSON): the app loads it for the measurement screen. */
    @Test
    fun broadcastLoadsTheRecordedMeasurement() {
        Host.launchApp()
        val app = RuntimeEnvironment.getApplication()
        val json = File(app.filesDir, "test.json")
        json.writeText("""{"measurementData": {"starttime": "2026-01-02 10:00:00", "startOffset": 5, "duration": 60,
            "times": [0, 33, 66], "rgbWaves": {"redWave": [1, 2, 3], "greenWave": [4, 5, 6], "blueWave": [7, 8, 9]}}}""")
        app.sendBroadcast(Intent().setClassName(app, TestMeasurementBroadcastReceiver::class.java.name)
            .putExtra("extra_json_content_uri", Uri.fromFile(json)))
        Host.waitUntil(2) { MeasurementTestDataHolder.loadedTest != null }
        assertEquals("Broadcast received", ShadowToast.getTextOfLatestToast())
        val data = MeasurementTestDataHolder.loadedTest!!.mMeasurementData
        assertEquals(5, data.startOffset)
        assertArrayEquals(longArrayOf(0, 33, 66), data.times)
    }
}
