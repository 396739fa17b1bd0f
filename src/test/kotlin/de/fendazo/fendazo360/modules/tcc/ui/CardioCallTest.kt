package de.fendazo.fendazo360.modules.tcc.ui

import android.content.Intent
import android.view.View
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import de.fendazo.fendazo360.modules.tcc.requestAnalysis
import host.AppRunner
import host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AppRunner::class)
class CardioCallTest {

    /** An analysis asking the user to phone the telecardiology center opens the cardio call info screen after the sync;
     *  its call button dials the center's number, "to reports" opens the analysed report from the report list. */
    @Test
    fun cardioCallInfoDialsAndOpensReports() {
        val navigation = Host.loggedIn()
        val reportId = Host.backend!!.addReport(LoginUtil.getUserId()!!, System.currentTimeMillis() - 86_400_000, 88, false)
        requestAnalysis(navigation, reportId)
        Host.backend!!.requestCardioCall(reportId)
        Host.backend!!.completeAnalysis(reportId)
        var synced = false
        SyncUserDataService.sync(navigation, false) { synced = true }

        // The screen may come before the sync has stored the analysis; the user taps once it has.
        assertTrue(Host.waitUntil { synced && Host.visibleFragment(navigation) == "CardioCallInfoScreenFragment" })
        assertTrue("Please call us" in Host.texts(navigation))
        Host.tap(navigation.window.decorView.findViewWithTag<View>("1"))
        val dial = shadowOf(navigation).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+4930123456", dial.dataString)

        Host.tap(navigation.window.decorView.findViewWithTag<View>("2"))
        assertTrue(Host.waitWithServices(20) { Host.visibleFragment(navigation) == "ReportDetailFragment" })
    }

}
