/*
 * Casts the fragment's host activity to NavigationActivity; requireActivity throws when detached.
 */
package de.fendazo.fendazo360.core.ui

import androidx.fragment.app.Fragment

fun Fragment.toNavigationActivity() : NavigationActivity {
    return this.requireActivity() as NavigationActivity
}
