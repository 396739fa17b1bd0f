/*
 * Shows the cardio finder page in a web view and acts on messages the page posts back.
 * onViewCreated reads the arguments set by newInstance, picks the start URL and loads it; the
 * load-error and URL-override hooks reuse that URL, so they rely on onViewCreated having run
 * first.
 */
package de.fendazo.fendazo360.modules.tcc.ui.fragments

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.webkit.WebResourceRequest

import androidx.core.os.bundleOf

import com.fendazo.sdk.modules.user.models.CarsesafeJSData

import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.ui.webview.CaresafeJSWebViewFragment
import de.fendazo.fendazo360.core.ui.webview.openExternallyIfHostDiffers
import de.fendazo.fendazo360.core.ui.webview.sharePdf
import de.fendazo.fendazo360.core.ui.webview.showRetryAlertForResourceUrl
import de.fendazo.fendazo360.modules.tcc.models.CardiofinderInfo

class CardioFinderJSWebViewFragment : CaresafeJSWebViewFragment() {
    private lateinit var initialUrl: Uri

    companion object {
        /**
         * The argument keys here must match the ones read in onViewCreated; a missing flag reads
         * back as false.
         */
        fun newInstance(cardioFinderInfo: CardiofinderInfo, showTelecardiologist: Boolean = false): CardioFinderJSWebViewFragment {
            return CardioFinderJSWebViewFragment().apply {
                arguments = bundleOf(
                    "argCardioFinderInfo" to cardioFinderInfo,
                    "argShowTelecardiologist" to showTelecardiologist
                )
            }
        }
    }

    override val displayStyle: BaseFragment.DisplayStyle.NoToolbar = BaseFragment.DisplayStyle.NoToolbar()

    override fun onLoadError(request: WebResourceRequest) {
        showRetryAlertForResourceUrl(initialUrl)
    }

    /**
     * Delegates to a helper that compares the target with the start URL's host; its result is
     * returned as the override decision.
     */
    override fun shouldOverrideUrl(urlToLoad: Uri): Boolean {
        return requireActivity().openExternallyIfHostDiffers(initialUrl, urlToLoad)
    }

    override fun onCarsesafeDataReceived(jsonResponseData: CarsesafeJSData) {
        when (jsonResponseData.message) {
            CarsesafeJSData.EJSMessage.MSG_CLOSE,
                CarsesafeJSData.EJSMessage.MSG_CANCELLED -> {
                    toNavigationActivity().navigateUp()
            }
            CarsesafeJSData.EJSMessage.MSG_SHARE_PDF -> {
                // A share message without data is ignored, as are all message types not listed.
                jsonResponseData.data?.let { json ->
                    requireActivity().sharePdf(json)
                }
            }
            else -> {}
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalArgumentException with this message if the argument is absent or not a
        // CardiofinderInfo.
        val cardioFinderInfo = requireNotNull(requireArguments().getParcelable<Parcelable>("argCardioFinderInfo") as? CardiofinderInfo) {
            "Argument argCardioFinderInfo required."
        }
        val showTelecardiologist = requireArguments().getBoolean("argShowTelecardiologist")
        // The telecardiologist URL is used only when the flag is true and that URL is non-null;
        // e.g. flag true but URL null falls back to the info URL.
        initialUrl = cardioFinderInfo.mTelecardiologistUrlString.takeIf { showTelecardiologist }
            ?.let { Uri.parse(it) }
            ?: Uri.parse(cardioFinderInfo.mCardiofinderInfoUrlString)
        loadUrlWithRetry(initialUrl.toString())
    }
}
