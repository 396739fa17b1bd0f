/*
 * Shows a contract update page in a toolbar-less web view and reacts to the messages the page
 * posts back. onViewCreated reads the URL from the arguments into a lateinit field, so it must run
 * before onLoadError or shouldOverrideUrl read that field. Page messages drive the rest: a success
 * message starts a background sync, a close message navigates up, and a share message hands its
 * data to sharePdf. A cancel message starts the screening finish flow, whose callback navigates up
 * on most results or offers a retry on network error that restarts the same flow.
 */
package de.fendazo.fendazo360.modules.screening.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import androidx.core.os.bundleOf
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fendazo.sdk.modules.user.models.CarsesafeJSData
import com.fendazo.sdk.modules.user.models.CarsesafeJSData.EJSMessage
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.ui.webview.CaresafeJSWebViewFragment
import de.fendazo.fendazo360.core.ui.webview.openExternallyIfHostDiffers
import de.fendazo.fendazo360.core.ui.webview.sharePdf
import de.fendazo.fendazo360.core.ui.webview.showRetryAlertForResourceUrl
import de.fendazo.fendazo360.modules.screening.ScreeningService
import de.fendazo.fendazo360.modules.screening.ScreeningService.EScreeningFinishResult
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService

class ScreeningContractUpdateJSWebViewFragment : CaresafeJSWebViewFragment() {

    override val displayStyle = BaseFragment.DisplayStyle.NoToolbar()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireNotNull throws IllegalArgumentException with this message when the fragment was
        // created without newInstance and the argument is missing.
        val url = requireNotNull(requireArguments().getString(ARG_CONTRACT_UPDATE_URL)) {
            "Argument $ARG_CONTRACT_UPDATE_URL required."
        }
        contractUpdateUrl = Uri.parse(url)
        loadUrlWithRetry(contractUpdateUrl.toString())
    }

    /**
     * Whatever request failed, the retry alert is always built from the contract update URL, not
     * from the failing request's URL.
     */
    override fun onLoadError(failingRequest: WebResourceRequest) {
        showRetryAlertForResourceUrl(contractUpdateUrl)
    }

    override fun shouldOverrideUrl(urlToLoad: Uri) =
        requireActivity().openExternallyIfHostDiffers(contractUpdateUrl, urlToLoad)

    override fun onBackPressed() = true

    /**
     * Messages other than the four listed are ignored, and MSG_SHARE_PDF with null data does
     * nothing.
     */
    override fun onCarsesafeDataReceived(jsonResponseData: CarsesafeJSData) {
        when (jsonResponseData.message) {
            EJSMessage.MSG_CANCELLED -> finishScreening()
            // Success only starts the sync; the fragment stays on screen until a close or cancel
            // message arrives.
            EJSMessage.MSG_SUCCESS -> SyncUserDataService.startBackgroundSync(requireContext())
            EJSMessage.MSG_CLOSE -> toNavigationActivity().navigateUp()
            EJSMessage.MSG_SHARE_PDF -> jsonResponseData.data?.let {
                requireActivity().sharePdf(it)
            }
            else -> return
        }
    }

    private fun finishScreening() {
        ScreeningService.finishScreening(requireContext(), requireActivity().supportFragmentManager) { result ->
            when (result) {
                EScreeningFinishResult.SUCCESS,
                EScreeningFinishResult.USER_LOGGED_OUT -> toNavigationActivity().navigateUp()
                // The retry action calls finishScreening again, so each further network failure
                // shows the alert again until another result arrives.
                EScreeningFinishResult.ABORTED_ON_NETWORK_ERROR -> AlertHelper2.showNoInternetAvailableOnlyRetryError(
                    requireContext()
                ) {
                    finishScreening()
                }
                // This result is treated as an unexpected state: it is recorded to Crashlytics,
                // then the screen navigates up just as on success.
                EScreeningFinishResult.USER_NEED_TO_ENROLL -> {
                    FirebaseCrashlytics.getInstance().recordException(
                        IllegalStateException("ScreeningService.finishScreening() returned USER_NEED_TO_ENROLL.")
                    )
                    toNavigationActivity().navigateUp()
                }
                else -> return@finishScreening
            }
        }
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var contractUpdateUrl: Uri

    companion object {

        fun newInstance(contractUpdateUrl: String) = ScreeningContractUpdateJSWebViewFragment().apply {
            arguments = bundleOf(
                ARG_CONTRACT_UPDATE_URL to contractUpdateUrl
            )
        }

        private const val ARG_CONTRACT_UPDATE_URL = "argContractUpdateUrl"
    }
}
