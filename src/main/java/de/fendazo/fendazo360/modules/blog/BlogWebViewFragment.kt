/*
 * Shows the localized blog URL in a web view, keeping pages on the blog's host in place, handing
 * other hosts to an external app, and offering a retry when a load fails.
 */
package de.fendazo.fendazo360.modules.blog

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest

import de.fendazo.fendazo360.core.extensions.app.startActivitySafely
import de.fendazo.fendazo360.core.ui.webview.WebViewFragment
import de.fendazo.fendazo360.core.wording.models.SyncIds

class BlogWebViewFragment : WebViewFragment() {
    private val blogUrl: String = SyncIds.BLOG_URL.localizedText

    override fun onLoadError(request: WebResourceRequest) {
        // No retry alert appears while the web view has no current URL.
        webView.url?.let {
            showRetryAlert(it)
        }
    }

    override fun shouldOverrideUrl(urlToLoad: Uri): Boolean {
        val blogUri = Uri.parse(blogUrl)
        // Only hosts are compared, so a different scheme or path on the blog host still loads in
        // place.
        val overrideNecessary = urlToLoad.host != blogUri.host

        // Links to other hosts are opened in an external browser
        if (overrideNecessary) {
            requireContext().startActivitySafely(Intent(Intent.ACTION_VIEW, urlToLoad))
        }

        // Pages on the blog host stay in the web view
        return overrideNecessary
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        shouldHandleBackPress = true
        loadUrlWithRetry(blogUrl)
    }
}
