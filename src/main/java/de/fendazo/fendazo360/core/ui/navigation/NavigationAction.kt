/*
 * Commands for navigateTo, carrying a fragment instance and an optional class to pop back to.
 */
package de.fendazo.fendazo360.core.ui.navigation

import androidx.fragment.app.Fragment

sealed interface NavigationAction {
    object NavigateUp : NavigationAction

    data class NavigateTo(
        val destination: Fragment,
        val popUpTo: Class<out Fragment>? = null,
        val popUpInclusive: Boolean = false
    ) : NavigationAction
}
