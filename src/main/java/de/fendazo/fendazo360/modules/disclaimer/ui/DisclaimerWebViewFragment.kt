/*
 * Shows a disclaimer URL, passed in as a fragment argument, in a WebView with file access enabled
 * and the retry option turned off. For every other URL the page tries to load,
 * openExternallyIfHostDiffers compares it with the disclaimer URL and decides whether the
 * WebView's own loading is overridden.
 */
package de.fendazo.fendazo360.modules.disclaimer.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import de.fendazo.fendazo360.core.ui.webview.WebViewFragment
import de.fendazo.fendazo360.core.ui.webview.openExternallyIfHostDiffers

class DisclaimerWebViewFragment : WebViewFragment() {

    /**
     * The argument is read on every access, and a missing one throws IllegalArgumentException, so
     * create the fragment through newInstance.
     */
    private val disclaimerUrl: String
        get() = requireArguments().getString(ARG_DISCLAIMER_URL)
            ?: throw IllegalArgumentException("Argument $ARG_DISCLAIMER_URL required")

    override fun shouldOverrideUrl(urlToLoad: Uri): Boolean =
        requireActivity().openExternallyIfHostDiffers(Uri.parse(disclaimerUrl), urlToLoad)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAllowFileAccess(true)
        // Retry stays disabled for the whole fragment, even though the page is loaded through
        // loadUrlWithRetry.
        shouldShowRetry = false
        loadUrlWithRetry(disclaimerUrl)
    }


    companion object {
        private const val ARG_DISCLAIMER_URL = "argDisclaimerUrl"

        /**
         * Stores the URL in the arguments bundle, so it is restored along with the fragment.
         */
        fun newInstance(disclaimerUrl: String) = DisclaimerWebViewFragment().apply {
            arguments = bundleOf(ARG_DISCLAIMER_URL to disclaimerUrl)
        }
    }
}
