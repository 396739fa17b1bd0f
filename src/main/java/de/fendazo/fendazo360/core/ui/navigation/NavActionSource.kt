/*
 * Exposes a stream of NavAction values for a fragment to collect.
 */
package de.fendazo.fendazo360.core.ui.navigation

import kotlinx.coroutines.flow.Flow

interface NavActionSource {
    val navActions: Flow<NavAction>
}
