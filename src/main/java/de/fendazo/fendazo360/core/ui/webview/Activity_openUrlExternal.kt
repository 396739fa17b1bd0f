/*
 * Opens a URI outside the app by launching an ACTION_VIEW intent through startActivitySafely.
 */
package de.fendazo.fendazo360.core.ui.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import de.fendazo.fendazo360.core.extensions.app.startActivitySafely

fun Context.openUrlExternal(uri: Uri) {
    // The system resolves which installed activity views this URI.
    startActivitySafely(Intent(Intent.ACTION_VIEW, uri))
}
