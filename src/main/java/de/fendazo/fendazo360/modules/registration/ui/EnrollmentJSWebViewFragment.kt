/*
 * Shows a web-based enrollment page in a web view and reacts to the structured messages the page
 * sends back as CarsesafeJSData. The URL comes from the fragment arguments, is parsed in
 * onViewCreated and then loaded. The error, link and header callbacks all read that URL, so it
 * must be set before they run. A success message starts a user data sync that is retried through
 * an alert until it succeeds. A later close message then opens the dashboard a single time. A
 * cancel message navigates up, and a share message passes the PDF payload to the activity.
 */
package de.fendazo.fendazo360.modules.registration.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import androidx.core.os.bundleOf
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.util.RequestUtil
import com.fendazo.sdk.modules.user.models.CarsesafeJSData
import com.fendazo.sdk.modules.user.models.CarsesafeJSData.EJSMessage.MSG_CANCELLED
import com.fendazo.sdk.modules.user.models.CarsesafeJSData.EJSMessage.MSG_CLOSE
import com.fendazo.sdk.modules.user.models.CarsesafeJSData.EJSMessage.MSG_SHARE_PDF
import com.fendazo.sdk.modules.user.models.CarsesafeJSData.EJSMessage.MSG_SUCCESS
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.ui.webview.CaresafeJSWebViewFragment
import de.fendazo.fendazo360.core.ui.webview.openExternallyIfHostDiffers
import de.fendazo.fendazo360.core.ui.webview.sharePdf
import de.fendazo.fendazo360.core.ui.webview.showRetryAlertForResourceUrl
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import java.net.URL

class EnrollmentJSWebViewFragment : CaresafeJSWebViewFragment() {

    companion object {

        private const val ARG_ENROLLMENT_URL = "argEnrollmentUrl"

        /**
         * Delegates through toString, so both overloads store the same string argument that
         * onViewCreated parses.
         */
        fun newInstance(enrollmentUrl: URL) = newInstance(enrollmentUrl.toString())

        fun newInstance(enrollmentUrl: String): EnrollmentJSWebViewFragment =
            EnrollmentJSWebViewFragment().apply {
                arguments = bundleOf(ARG_ENROLLMENT_URL to enrollmentUrl)
            }

    }

    /**
     * lateinit: reading it before onViewCreated assigns it throws
     * UninitializedPropertyAccessException, which covers every override below that uses it.
     */
    private lateinit var enrollmentUrl: Uri

    // The dashboard is only opened on close once the user data sync has succeeded, and only once.
    private var syncSucceeded: Boolean = false
    private var dashboardOpened: Boolean = false

    private fun syncUser() {
        // On any result other than SUCCESS, the OK action calls syncUser again, so the retries go
        // on for as long as the user confirms. syncSucceeded stays false in the meantime, so close
        // messages are ignored until then.
        SyncUserDataService.sync(requireContext(), true) { esyncResult ->
            if (esyncResult is SyncUserDataService.ESyncResult.SUCCESS) {
                syncSucceeded = true
            } else {
                AlertHelper2.showOkAlertWithAction(
                    requireContext(),
                    SyncIds.ALERT_TITLE.localizedText,
                    SyncIds.ALERT_MESSAGE_SERVER_COMMUNICATION_ERROR.localizedText
                ) {
                    syncUser()
                }
            }
        }
    }

    override fun onLoadError(request: WebResourceRequest) {
        showRetryAlertForResourceUrl(enrollmentUrl)
    }

    override fun shouldOverrideUrl(urlToLoad: Uri): Boolean {
        return requireActivity().openExternallyIfHostDiffers(
            initialUrl = enrollmentUrl,
            urlToLoad = urlToLoad
        )
    }

    override fun onCarsesafeDataReceived(jsonResponseData: CarsesafeJSData) {
        when (jsonResponseData.message) {
            MSG_SUCCESS -> syncUser()
            // When the message carries no data, the elvis branch shows the unable-to-share alert
            // instead.
            MSG_SHARE_PDF -> jsonResponseData.data?.let { requireActivity().sharePdf(it) }
                ?: AlertHelper2.showUnableToSharePdfFileAlert(requireContext(), null)
            MSG_CANCELLED -> toNavigationActivity().navigateUp()
            // A close that arrives before the sync has succeeded does nothing, and a second close
            // after navigating does nothing either, because dashboardOpened is already true.
            MSG_CLOSE -> if (syncSucceeded && !dashboardOpened) {
                dashboardOpened = true
                toNavigationActivity().navigateTo(DashboardFragment(), DashboardFragment::class.java, true)
            }
            else -> Unit
        }
    }

    /**
     * Builds headers without an access token for the exact URL being requested. URL(url) throws
     * MalformedURLException if the string is not an absolute URL.
     */
    override fun getExtraHeaders(url: String): HashMap<String, String> =
        RequestUtil.buildHeaders(EAccessTokenRequirement.DONT_INCLUDE, URL(url))

    override fun onBackPressed(): Boolean = true

    override val displayStyle = BaseFragment.DisplayStyle.NoToolbar()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument fails fast with IllegalArgumentException instead of loading an empty
        // page.
        enrollmentUrl = requireArguments().getString(ARG_ENROLLMENT_URL)?.let { Uri.parse(it) }
            ?: throw IllegalArgumentException("Argument $ARG_ENROLLMENT_URL required")

        // Loading comes after the assignment because onLoadError and shouldOverrideUrl read
        // enrollmentUrl once the page starts loading.
        loadUrlWithRetry(enrollmentUrl.toString())
    }
}
