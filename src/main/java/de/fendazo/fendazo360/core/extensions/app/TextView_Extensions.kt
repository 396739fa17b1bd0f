package de.fendazo.fendazo360.core.extensions.app

import android.text.Html
import android.widget.TextView

/**
 * Helper for to set a Html Text
 */
fun TextView.setHtmlText(text: String) {
    this.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
}

fun TextView.setHtmlValue(value: String){
    setHtmlText(value)
}
