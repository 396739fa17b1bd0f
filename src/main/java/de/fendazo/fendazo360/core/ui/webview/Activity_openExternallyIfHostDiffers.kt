/*
 * Opens the URL through openUrlExternal and returns true only when its host differs from the
 * initial URL's host; otherwise it returns false and does nothing.
 */
package de.fendazo.fendazo360.core.ui.webview

import android.app.Activity
import android.net.Uri

fun Activity.openExternallyIfHostDiffers(initialUrl: Uri, urlToLoad: Uri): Boolean {
    return if (initialUrl.host != urlToLoad.host) {
        openUrlExternal(urlToLoad)
        true
    } else {
        false
    }

}
