/*
 * Forwards a fragment's NavAction stream to its NavController. Collection runs in the view
 * lifecycle scope and pauses below STARTED, so it must begin after the view exists.
 */
@file:JvmName("NavActionKt")

package de.fendazo.fendazo360.core.ui.navigation

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.Flow

fun <T> T.handleNavActions(source: NavActionSource) where T : Fragment {
    startHandleNavActions(source.navActions)
}

fun <T> T.startHandleNavActions(actionFlow: Flow<NavAction>) where T : Fragment {
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
        actionFlow.collect { action ->
            when (action) {
                is NavAction.NavigateTo -> findNavController().navigate(action.directions)
                NavAction.NavigateUp -> findNavController().navigateUp()
            }
        }
    }
}
