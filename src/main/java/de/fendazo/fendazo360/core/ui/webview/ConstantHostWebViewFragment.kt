package de.fendazo.fendazo360.core.ui.webview

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import androidx.core.os.bundleOf

/**
 * This fragment loads and shows a webview using a URL given as ARG_INITIAL_URL.
 *
 * Only URLs with the same host as the given initial URL are loaded in the webview.
 * All other URLs encountered are opened externally.
 */
class ConstantHostWebViewFragment : WebViewFragment() {

    private lateinit var initialUrl: Uri

    /**
     * Retries from the initial URL rather than the request that failed.
     */
    override fun onLoadError(request: WebResourceRequest) {
        showRetryAlert(initialUrl.toString())
    }

    override fun shouldOverrideUrl(urlToLoad: Uri): Boolean {
        // Hosts must match exactly, so a subdomain counts as foreign, and a URI without a host,
        // such as mailto:, opens externally.
        return if (urlToLoad.host == initialUrl.host) {
            false
        } else {
            requireContext().openUrlExternal(urlToLoad)
            true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val initialUrlString = requireArguments().getString(ARG_INITIAL_URL)
            ?: throw IllegalArgumentException("Argument ${ARG_INITIAL_URL} required")
        // Assigned before loading, since shouldOverrideUrl and onLoadError read it and lateinit
        // throws if it is unset.
        initialUrl = Uri.parse(initialUrlString)
        loadUrlWithRetry(initialUrlString)
    }

    companion object {
        private const val ARG_INITIAL_URL = "argInitialUrl"
        fun create(url: String) = ConstantHostWebViewFragment().apply {
            arguments = bundleOf(ARG_INITIAL_URL to url)
        }
    }
}
