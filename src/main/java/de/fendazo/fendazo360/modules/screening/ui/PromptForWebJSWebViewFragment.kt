/*
 * Shows a web page in a JavaScript-bridged web view and reacts to the messages the page sends
 * back. newInstance stores the URL under "argUrl", and onViewCreated parses it into url and loads
 * it with retry. Cancel or close navigates up, success starts a background user-data sync, a
 * share-PDF message hands its data to sharePdf, and any other message is ignored.
 */
package de.fendazo.fendazo360.modules.screening.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.fendazo.sdk.modules.user.models.CarsesafeJSData
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.ui.webview.CaresafeJSWebViewFragment
import de.fendazo.fendazo360.core.ui.webview.openExternallyIfHostDiffers
import de.fendazo.fendazo360.core.ui.webview.sharePdf
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService

class PromptForWebJSWebViewFragment : CaresafeJSWebViewFragment() {

    override fun shouldOverrideUrl(urlToLoad: Uri): Boolean {
        // url is lateinit, so a call made before onViewCreated has assigned it throws
        // UninitializedPropertyAccessException.
        return requireActivity().openExternallyIfHostDiffers(this.url, urlToLoad)
    }

    override fun onCarsesafeDataReceived(jsonResponseData: CarsesafeJSData) {
        when (jsonResponseData.message) {
            CarsesafeJSData.EJSMessage.MSG_CANCELLED,
            CarsesafeJSData.EJSMessage.MSG_CLOSE -> {
                toNavigationActivity().navigateUp()
            }
            CarsesafeJSData.EJSMessage.MSG_SUCCESS -> {
                SyncUserDataService.startBackgroundSync(requireContext())
            }
            CarsesafeJSData.EJSMessage.MSG_SHARE_PDF -> {
                // A share message without data is dropped silently.
                jsonResponseData.data?.let { jsonObject ->
                    requireActivity().sharePdf(jsonObject)
                }
            }
            else -> {
                // nothing
            }
        }
    }

    private lateinit var url: Uri

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The key must match the one written in newInstance, or the missing argument throws
        // IllegalArgumentException here.
        url = requireArguments().getString("argUrl")?.let { urlString ->
            Uri.parse(urlString)
        } ?: throw IllegalArgumentException("Argument argUrl required.")

        loadUrlWithRetry(url.toString())
    }

    companion object {

        fun newInstance(url: String): PromptForWebJSWebViewFragment {
            return PromptForWebJSWebViewFragment().apply {
                arguments = bundleOf(
                        "argUrl" to url
                )
            }
        }

    }
}
