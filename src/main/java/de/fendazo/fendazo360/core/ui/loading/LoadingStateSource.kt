/*
 * Exposes a read-only loading flag that screens can observe and the source can update.
 */
package de.fendazo.fendazo360.core.ui.loading

import kotlinx.coroutines.flow.StateFlow

interface LoadingStateSource {
    val loadingStateFlow: StateFlow<Boolean>
}
