/*
 * Holds the shared flow that a ViewModel emits navigation commands into.
 */
package de.fendazo.fendazo360.core.ui.navigation

import kotlinx.coroutines.flow.MutableSharedFlow

interface NavigationSource {
    val actionFlow: MutableSharedFlow<NavigationAction>
}
