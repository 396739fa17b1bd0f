/*
 * Extension on Activity that hides the soft keyboard through the input method manager, using the
 * window token of the focused view.
 */
package de.fendazo.sharedbase.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Hide a keyboard from anywhere.
 */
fun Activity.hideKeyboard() {
    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    val currentFocusedView = currentFocus
    // Without a focused view, a newly created view that is attached to no window supplies the
    // token; flags 0 request no special hide behaviour.
    inputManager.hideSoftInputFromWindow((
            if (currentFocusedView != null) currentFocusedView.windowToken
            else View(this).windowToken), 0
    )
}
