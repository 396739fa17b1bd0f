package de.fendazo.fendazo360.core.ui.webview

import android.net.Uri

/**
 * Shows a retry alert for the URL to reload, unless its first path segment is `api` or `apm`.
 */
fun WebViewFragment.showRetryAlertForResourceUrl(urlToReload: Uri) {
    if (urlToReload.isNonApiPath()) {
        showRetryAlert(urlToReload.toString())
    }
}

private fun Uri.isNonApiPath(): Boolean {
    val webAppPath = pathSegments.firstOrNull()
    return webAppPath != "api" && webAppPath != "apm"
}
