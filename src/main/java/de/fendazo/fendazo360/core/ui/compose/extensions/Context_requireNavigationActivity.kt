package de.fendazo.fendazo360.core.ui.compose.extensions

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import de.fendazo.fendazo360.core.ui.NavigationActivity

/**
 * Returns the [NavigationActivity] attached to this context.
 * @throws IllegalStateException If no activity could be found.
 */
fun Context.requireNavigationActivity(): NavigationActivity {
    val activity = findAppCompatActivity()
    return activity as NavigationActivity
}

/**
 * Recursively finds the hosting [AppCompatActivity] of the context.
 * @throws IllegalStateException If no activity could be found.
 */
fun Context.findAppCompatActivity(): AppCompatActivity {
    return when (this) {
        is AppCompatActivity -> this
        is ContextWrapper -> baseContext.findAppCompatActivity()
        else -> throw IllegalStateException("Activity could not be found.")
    }
}
