package de.fendazo.fendazo360.modules.measurement

import android.content.Intent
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
}
