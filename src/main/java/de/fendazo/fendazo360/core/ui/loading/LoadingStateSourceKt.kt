/*
 * Adds helpers that let a source flip its loading flag and let a fragment mirror that flag onto
 * the global overlay while its view is started; setLoading relies on the source holding a mutable
 * flow such as the one from createLoadingStateFlow.
 */
package de.fendazo.fendazo360.core.ui.loading

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

fun LoadingStateSource.createLoadingStateFlow(): MutableStateFlow<Boolean> =
    MutableStateFlow(false)

/**
 * A source whose flow is any other StateFlow makes setLoading throw IllegalArgumentException.
 */
private fun LoadingStateSource.asMutableStateFlow(): MutableStateFlow<Boolean> {
    return loadingStateFlow as? MutableStateFlow<Boolean>
        ?: throw IllegalArgumentException("loadingStateFlow must be a MutableStateFlow to work with this function.")
}

fun LoadingStateSource.setLoading(isLoading: Boolean) {
    asMutableStateFlow().value = isLoading
}

fun Fragment.startHandleLoadingStateFrom(source: LoadingStateSource) {
    viewLifecycleOwner.lifecycleScope.launch {
        // Repeats on the fragment's own lifecycle; the overlay is hidden again when collection is cancelled.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            try {
                // Each restart collects again and StateFlow delivers its current value first, so
                // the overlay catches up at once.
                source.loadingStateFlow.collect { isLoading ->
                    GlobalOverlayFactory.setLoading(isLoading)
                }
            } catch (ex: CancellationException) {
                GlobalOverlayFactory.setLoading(false)
            }
        }
    }
}
