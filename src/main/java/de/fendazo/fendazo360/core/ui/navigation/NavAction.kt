/*
 * Two navigation commands: go up, or follow generated NavDirections.
 */
package de.fendazo.fendazo360.core.ui.navigation

import androidx.navigation.NavDirections

sealed interface NavAction {
    object NavigateUp : NavAction

    data class NavigateTo(val directions: NavDirections) : NavAction
}
