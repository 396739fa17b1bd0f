package de.fendazo.fendazo360.core.ui.navigation.extensions

import android.util.Log
import androidx.fragment.app.FragmentManager

/** Logs the names of the back stack entries (debug). */
fun FragmentManager.logBackstack() {
    val names = (0 until backStackEntryCount).map { getBackStackEntryAt(it).name }
    Log.d("Backstack", names.joinToString(" > "))
}
