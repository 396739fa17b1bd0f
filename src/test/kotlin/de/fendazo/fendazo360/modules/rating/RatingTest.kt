package de.fendazo.fendazo360.modules.rating

import android.view.View
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import host.AppRunner
import host.Host
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AppRunner::class)
class RatingTest {

    /**
     * After five completed measurements (each counts through RatingController.incrementMeasurementCount) the next sync on
     * the dashboard asks for a rating: "yes" leads to step 2, "later" back to the dashboard, and it is not asked again.
     */
    @Test
    fun ratingPromptAfterFiveMeasurements() {
        val navigation = Host.loggedIn()
        repeat(5) { RatingController.incrementMeasurementCount(navigation) }
        SyncUserDataService.startBackgroundSync(navigation)
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "RatingStep1Fragment" })
        assertTrue("Rating screen headline" in Host.texts(navigation))

        Host.tap(navigation.findViewById<View>(R.id.yesButton))
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "RatingStep2Fragment" })
        Host.tap(navigation.findViewById<View>(R.id.rateLaterButton))
        assertTrue(Host.waitUntil { Host.visibleFragment(navigation) == "DashboardFragment" })
        assertFalse(RatingController.shouldShowRating(navigation))
    }
}
