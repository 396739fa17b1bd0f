package de.fendazo.fendazo360.core.thirdpartyhandling

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs
import de.fendazo.fendazo360.modules.screening.ScreeningService
import de.fendazo.sharedlogic.FendazoApplication

/**
 * Third-party analytics and crash reporting (Firebase): collection only with the user's consent.
 */
object ThirdPartyService {

    private const val KEY_TRACKING_ENABLED = "ThirdPartyService.trackingEnabled"

    /** The user's consent to analytics and crash reporting. */
    var isTrackingEnabled: Boolean
        get() = DefaultSharedPrefs.getBoolean(KEY_TRACKING_ENABLED, false)
        set(value) {
            DefaultSharedPrefs.edit().putBoolean(KEY_TRACKING_ENABLED, value).apply()
            FirebaseAnalytics.getInstance(FendazoApplication.getContext()).setAnalyticsCollectionEnabled(value)
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(value)
        }

    /** With a screening contract the consent comes with the contract, not from the user's choice. */
    val hasTrackingOption: Boolean
        get() = ScreeningService.hasContract()

    fun isTrackingProviderDisabled(): Boolean = hasTrackingOption

    fun setConsent(consent: Boolean) {
        isTrackingEnabled = consent
    }
}
