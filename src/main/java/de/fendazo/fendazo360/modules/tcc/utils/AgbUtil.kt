package de.fendazo.fendazo360.modules.tcc.utils

import android.content.Context
import android.net.Uri
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import de.fendazo.fendazo360.modules.disclaimer.controller.instance

/**
 * Shows the terms and conditions (AGB): the local disclaimer document, in a dialog above the current screen.
 */
object AgbUtil {

    fun showAgb(context: Context) {
        val webView = WebView(context)
        webView.settings.allowFileAccess = true
        webView.loadUrl(Uri.fromFile(instance.requireLocalDisclaimer()).toString())
        AlertDialog.Builder(context).setView(webView).setPositiveButton(android.R.string.ok, null).show()
    }
}
