/*
 * ViewModels that act as a NavigationSource emit NavigationAction values from viewModelScope. A
 * fragment collects them while its view is at least STARTED and hands each one to the activity's
 * navigateUp or navigateTo, with animate left at its false default.
 */
@file:JvmName("NavigationActionKt")

package de.fendazo.fendazo360.core.ui.navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * No replay and no buffer: an action emitted while no fragment collects is lost, and emit waits
 * for every active collector.
 */
fun NavigationSource.createActionFlow(): MutableSharedFlow<NavigationAction> = MutableSharedFlow()

fun <T> T.postAction(action: NavigationAction) where T : ViewModel, T : NavigationSource {
    viewModelScope.launch {
        actionFlow.emit(action)
    }
}

fun <T> T.collectNavigationActions(navigationActionSource: NavigationSource) where T : Fragment {
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
        navigationActionSource.actionFlow.collect { action ->
            when (action) {
                is NavigationAction.NavigateUp -> toNavigationActivity().navigateUp()
                is NavigationAction.NavigateTo -> toNavigationActivity().navigateTo(
                    action.destination,
                    action.popUpTo,
                    action.popUpInclusive
                )
            }
        }
    }
}
