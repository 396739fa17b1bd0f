package de.fendazo.fendazo360.core.ui.util

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

/** Removes the child views matching [predicate]. */
fun ViewGroup.removeViewsIf(predicate: (View) -> Boolean) {
    children.filter(predicate).toList().forEach { removeView(it) }
}
