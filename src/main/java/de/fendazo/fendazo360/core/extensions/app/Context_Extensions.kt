package de.fendazo.fendazo360.core.extensions.app

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.view.ContextThemeWrapper
import android.widget.Toast
import com.fendazo.heartbeats.R

fun Context.withDialogTheme(): Context = ContextThemeWrapper(this, R.style.DialogTheme)

/** Starts the activity of [intent]; does nothing when no app handles it. */
fun Context.startActivitySafely(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        android.util.Log.w("startActivitySafely", "No activity for $intent", e)
    }
}

fun Context.showToast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
