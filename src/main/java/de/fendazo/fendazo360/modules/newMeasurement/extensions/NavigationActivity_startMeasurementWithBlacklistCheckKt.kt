/*
 * Decides where a request to start a measurement ends up. The routing runs in the device config
 * dialog callback and follows a fixed priority: the tutorial on a first measurement, then a
 * disturber overlay when one is due, then the legacy RecordingActivity, then
 * MeasurementRootFragment. Disturber timing is shared through DefaultSharedPrefs. Showing the
 * overlay records a presentation, which shouldShowDisturber reads on later calls. Time windows are
 * millisecond timestamps shifted by addHours.
 */
package de.fendazo.fendazo360.modules.newMeasurement.extensions

import com.fendazo.sdk.modules.deviceconfig.DeviceConfigService

import de.fendazo.fendazo360.core.extensions.sdk.showDeviceConfigDialogIfNeeded
import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs
import de.fendazo.fendazo360.core.ui.NavigationActivity
import de.fendazo.fendazo360.core.ui.compose.extensions.requireNavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.clearBackStack
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.utils.AppModeUtil
import de.fendazo.fendazo360.core.utils.SharedPrefsUtil
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment
import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType
import de.fendazo.fendazo360.modules.measurement.ui.MeasurementWithCardioFinderDisturberCardOverlayFragment
import de.fendazo.fendazo360.modules.measurement.ui.RecordingActivity
import de.fendazo.fendazo360.modules.newMeasurement.MeasurementRootFragment
import de.fendazo.fendazo360.modules.newMeasurement.prefs.firstMeasurementDisturberPresentationTimestamp
import de.fendazo.fendazo360.modules.newMeasurement.prefs.hasFirstMeasurementDisturberPresentation
import de.fendazo.fendazo360.modules.newMeasurement.prefs.lastMeasurementCardioFinderDisturberPresentationTimestamp
import de.fendazo.fendazo360.modules.newMeasurement.prefs.recordMeasurementDisturberPresentation
import de.fendazo.fendazo360.modules.tcc.storage.CardioInfoService
import de.fendazo.fendazo360.modules.tutorial.ui.TutorialFragment

import java.util.Date

fun NavigationActivity.startMeasurementWithBlacklistCheck(
    measurementType: EMeasurementType,
    checkBlacklist: Boolean = true,
) {
    // Nothing is routed until showDeviceConfigDialogIfNeeded invokes this callback.
    DeviceConfigService.instance.showDeviceConfigDialogIfNeeded(this) {
        // Branch order matters: a first measurement always goes to the tutorial even with
        // checkBlacklist set, and the disturber check comes before the legacy switch.
        when {
            SharedPrefsUtil.isFirstMeasure() -> navigateTo(
                TutorialFragment.newInstance(measurementType),
                DashboardFragment::class.java,
            )
            checkBlacklist && shouldShowDisturber() -> showDisturberOverlay(this, measurementType)
            SharedPrefsUtil.useLegacyMeasurement() -> startRecordingWithDashboard(this, measurementType)
            else -> navigateToMeasurementRoot(this, measurementType)
        }
    }
}

/**
 * In live mode the overlay repeats at most every 24 hours; otherwise every 5 minutes (5/60 h).
 */
private val disturberRepeatHours = if (AppModeUtil.isLive()) 24f else 5f / 60f
/**
 * Counted from the first presentation, the overlay stops after 120 hours in live mode (30 × 4),
 * otherwise after half an hour.
 */
private val disturberExpiryHours = if (AppModeUtil.isLive()) 30f * 4f else 1f / 2f

private fun navigateToMeasurementRoot(activity: NavigationActivity, type: EMeasurementType) {
    //Here we set the DashboardFragment as the root fragment
    activity.navigateTo(
        MeasurementRootFragment.newInstance(type.toMeasurementType()),
        DashboardFragment::class.java,
    )
}

private fun currentTimeMillis(): Long {
    return Date().time
}

private fun shouldShowDisturber(): Boolean {
    // Without cardiofinder info the overlay is never shown.
    if (CardioInfoService.getCardiofinderInfo() == null) return false

    val sharedPref = DefaultSharedPrefs

    // Example: in live mode, with the first presentation at t, any call after t + 120 h returns
    // false for as long as that timestamp stays stored.
    if (sharedPref.hasFirstMeasurementDisturberPresentation()) {
        val firstPresentationGratingPeriod =
            sharedPref.firstMeasurementDisturberPresentationTimestamp.addHours(disturberExpiryHours)
        if (firstPresentationGratingPeriod.isBefore(currentTimeMillis())) return false
    }

    val lastPresentationWithGody = sharedPref.lastMeasurementCardioFinderDisturberPresentationTimestamp
        .addHours(disturberRepeatHours)
    // The overlay shows when last + repeat is not after now, so in live mode with last at t, a
    // call at exactly t + 24 h shows it again.
    return !lastPresentationWithGody.isAfter(currentTimeMillis())
}

private fun showDisturberOverlay(activity: NavigationActivity, type: EMeasurementType) {
    activity.requireNavigationActivity()
        .replaceContentFragment(MeasurementWithCardioFinderDisturberCardOverlayFragment(type))
    // Recorded after the content is replaced, so the next shouldShowDisturber call sees this
    // presentation.
    DefaultSharedPrefs.recordMeasurementDisturberPresentation()
}

@Suppress("DEPRECATION")
private fun startRecordingWithDashboard(activity: NavigationActivity, type: EMeasurementType) {
    // The back stack is cleared and the dashboard pushed before the activity starts, so the
    // dashboard sits beneath RecordingActivity.
    activity.clearBackStack()
    activity.navigateTo(DashboardFragment())
    activity.startActivityForResult(RecordingActivity.createIntent(activity, type), 145)
}

private fun Long.isAfter(time: Long): Boolean = this > time

private fun Long.isBefore(time: Long): Boolean = this < time

/**
 * Fractional hours become truncated milliseconds: 0.5 h adds 1,800,000 ms and 5/60 h adds 300,000
 * ms.
 */
fun Long.addHours(hours: Float): Long {
    return this + (60 * 60 * 1000 * hours).toLong()
}
