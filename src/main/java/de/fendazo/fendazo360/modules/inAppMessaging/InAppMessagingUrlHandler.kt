/*
 * Routes URLs from in-app messages to actions: http and https links open externally, while
 * "screen" URLs open an in-app screen chosen by the URL path. handleUrl first asks isSupportedUrl,
 * then looks up the scheme's action and runs it. For "screen" URLs, isSupportedUrl requires the
 * host "heartbeats" and a mapped path, and it also applies locale and premium rules that
 * navigateToScreen does not repeat.
 */
package de.fendazo.fendazo360.modules.inAppMessaging

import android.content.Context
import android.net.Uri
import de.fendazo.fendazo360.core.ui.compose.extensions.requireNavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.webview.openUrlExternal
import de.fendazo.fendazo360.modules.blog.BlogWebViewFragment
import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType
import de.fendazo.fendazo360.modules.login.ui.LegacyLoginFragment
import de.fendazo.fendazo360.modules.newMeasurement.extensions.startMeasurementWithBlacklistCheck
import de.fendazo.fendazo360.modules.payment.PremiumUtil
import de.fendazo.fendazo360.modules.payment.ui.ProductChoiceFragment
import de.fendazo.fendazo360.modules.report.ui.fragments.ReportListFragment
import de.fendazo.sharedbase.utils.LocaleUtils

object InAppMessagingUrlHandler {
    private data class SchemeToActionMapping(
        val scheme: String,
        val navigate: (context: Context, url: Uri) -> Unit
    )

    private data class ScreenToNavigationMapping(
        val path: String,
        val navigate: (context: Context) -> Unit
    )

    /**
     * Schemes are compared by exact string equality with Uri.scheme, so a URL without a scheme
     * never matches.
     */
    private val schemeToActionList = listOf(
        SchemeToActionMapping("http", Context::openUrlExternal),
        SchemeToActionMapping("https", Context::openUrlExternal),
        SchemeToActionMapping("screen", ::navigateToScreen)
    )

    private val screenToNavigationList = listOf(
        ScreenToNavigationMapping("/reports") {
            with(it.requireNavigationActivity()) {
                navigateTo(ReportListFragment.newInstanceForReportAnalyze())
            }
        },
        ScreenToNavigationMapping("/payment") {
            it.requireNavigationActivity().navigateTo(ProductChoiceFragment.newInstance(true))
        },
        ScreenToNavigationMapping("/measurement") {
            with(it.requireNavigationActivity()) {
                // The measurement type is decided by premium status at the moment the link is
                // handled.
                startMeasurementWithBlacklistCheck(
                    if (PremiumUtil.isPremium())
                        EMeasurementType.PREMIUM_SHORT_MEASUREMENT
                    else EMeasurementType.FREE_SHORT_MEASUREMENT
                )
            }
        },
        ScreenToNavigationMapping("/blog") {
            it.requireNavigationActivity().navigateTo(BlogWebViewFragment())
        },
        ScreenToNavigationMapping("/profile") {
            it.requireNavigationActivity().navigateTo(
                LegacyLoginFragment.newInstance(LegacyLoginFragment.ELoginType.NORMAL)
            )
        }
    )


    /**
     * This method checks only the path, not the host, so host and locale rules apply only when it
     * is reached through handleUrl.
     */
    private fun navigateToScreen(context: Context, url: Uri) {
        // An unmapped path does nothing and raises no error.
        screenToNavigationList.firstOrNull { it.path == url.path }
            ?.navigate?.invoke(context)
    }

    /**
     * Returns true if the url is supported and false otherwise
     */
    fun isSupportedUrl(url: Uri): Boolean {
        val matchingScheme = schemeToActionList.firstOrNull { it.scheme == url.scheme }

        // if matching scheme is null the scheme is not supported
        if (matchingScheme == null) {
            return false
        }

        // check if the (custom) screen scheme is supported
        if (matchingScheme.scheme == "screen") {
            if (!when (url.host) {
                    "heartbeats" ->
                        screenToNavigationList.firstOrNull { it.path == url.path } != null
                    else -> false
                }
            ) {
                return false
            }

            // Blog screens are only shown for supported locales
            if (url.path?.contains("blog") == true && !LocaleUtils.isBlogLocale()) {
                return false
            }

            // Don't navigate to payment for premium users
            if (url.path?.contains("payment") == true && PremiumUtil.isPremium()) {
                return false
            }
        }

        // For http and https, any host or path is accepted.
        return true
    }

    /**
     * Takes url
     * Does some matching
     * If there is a match -> run the matching action for its scheme
     */
    fun handleUrl(context: Context, url: Uri) {
        // return early if url is not supported
        if (!isSupportedUrl(url)) {
            return
        }

        // This repeats the scheme lookup to get the action; for "screen" it calls
        // navigateToScreen, which matches the path again.
        schemeToActionList.firstOrNull { it.scheme == url.scheme }
            ?.navigate?.invoke(context, url)
    }
}
