/*
 * Shows the screening-finish web page in a JS-bridged web view without a toolbar and reacts to the
 * messages the page posts back. create stores the URL and a NavigationAction in the arguments.
 * onViewCreated parses that URL, which load errors and link checks later compare against, and then
 * starts loading. Success messages may reset the screening state and start a user-data sync. Close
 * and cancel messages choose the next screen, and NavigationAction decides where close leads.
 */
package de.fendazo.fendazo360.modules.screening.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import com.fendazo.sdk.modules.user.models.CarsesafeJSData
import com.fendazo.sdk.modules.user.models.EStatus
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.ui.webview.CaresafeJSWebViewFragment
import de.fendazo.fendazo360.core.ui.webview.openExternallyIfHostDiffers
import de.fendazo.fendazo360.core.ui.webview.sharePdf
import de.fendazo.fendazo360.core.ui.webview.showRetryAlertForResourceUrl
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment
import de.fendazo.fendazo360.modules.login.ui.AccountDeletionSummaryFragment
import de.fendazo.fendazo360.modules.login.ui.AccountDeletionSurveyFragment
import de.fendazo.fendazo360.modules.screening.ScreeningService
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService

class FinishScreeningJSWebViewFragment : CaresafeJSWebViewFragment() {
    companion object {
        private const val ARG_URL = "argUrl"
        private const val ARG_NAV_ACTION = "argNavAction"

        fun create(url: String, navigationAction: NavigationAction = NavigationAction.Default): FinishScreeningJSWebViewFragment {
            val fragment = FinishScreeningJSWebViewFragment()
            // NavigationAction is an enum, so it fits in the Bundle as a Serializable and is read
            // back with getSerializable.
            fragment.arguments = bundleOf(
                ARG_URL to url,
                ARG_NAV_ACTION to navigationAction
            )
            return fragment
        }
    }

    enum class NavigationAction {
        Default,
        AccountDeletion
    }

    private lateinit var url: Uri

    /**
     * Created once so that every displayStyle read returns the same instance.
     */
    private val noToolbarStyle = BaseFragment.DisplayStyle.NoToolbar()

    override val displayStyle get() = noToolbarStyle

    /**
     * The retry alert uses the start URL, not the URL of the failing request.
     */
    override fun onLoadError(request: WebResourceRequest) = showRetryAlertForResourceUrl(url)

    /**
     * Each link is checked against the start URL by openExternallyIfHostDiffers.
     */
    override fun shouldOverrideUrl(urlToLoad: Uri) = requireActivity().openExternallyIfHostDiffers(url, urlToLoad)

    /**
     * Read from the arguments on each access; a fragment built without create has no entry, and
     * the cast then throws.
     */
    private val navigationAction: NavigationAction
        get() = requireArguments().getSerializable(ARG_NAV_ACTION) as NavigationAction

    override fun onCarsesafeDataReceived(jsonResponseData: CarsesafeJSData) {
        when (jsonResponseData.message) {
            CarsesafeJSData.EJSMessage.MSG_SUCCESS -> {
                val currentScreening = ScreeningService.getCurrentScreening()
                val status = currentScreening?.mContractInfo?.mStatus
                // Only a contract in REVOCATION_POSSIBLE triggers applyResponse(null), while the
                // background sync starts on every success message.
                if (status == EStatus.REVOCATION_POSSIBLE) {
                    ScreeningService.applyResponse(null)
                }
                SyncUserDataService.startBackgroundSync(requireContext())
            }

            CarsesafeJSData.EJSMessage.MSG_SHARE_PDF -> {
                // A share message without data is ignored.
                val data = jsonResponseData.data ?: return
                requireActivity().sharePdf(data)
            }

            CarsesafeJSData.EJSMessage.MSG_CANCELLED -> toNavigationActivity().navigateUp()
            CarsesafeJSData.EJSMessage.MSG_CLOSE -> {
                when (navigationAction) {
                    // Default goes to the dashboard, and AccountDeletion opens the account
                    // deletion survey screen.
                    NavigationAction.Default -> toNavigationActivity().navigateTo(DashboardFragment(), DashboardFragment::class.java, true)
                    NavigationAction.AccountDeletion -> toNavigationActivity().navigateTo(AccountDeletionSurveyFragment(), AccountDeletionSummaryFragment::class.java)
                }
            }

            else -> {
                // Ignore message
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This must run before loadUrlWithRetry, because onLoadError and shouldOverrideUrl read
        // the lateinit url; a missing argument fails immediately with IllegalArgumentException.
        url = requireArguments().getString(ARG_URL)?.toUri() ?: throw IllegalArgumentException("Argument $ARG_URL required.")

        loadUrlWithRetry(url.toString())
    }

    /**
     * Returns true for every back press, whatever page is showing.
     */
    override fun onBackPressed() = true
}
