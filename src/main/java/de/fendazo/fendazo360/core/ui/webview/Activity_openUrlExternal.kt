package de.fendazo.fendazo360.core.ui.webview

import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.openUrlExternal(uri: Uri) {
    startActivity(Intent(Intent.ACTION_VIEW, uri))
}
