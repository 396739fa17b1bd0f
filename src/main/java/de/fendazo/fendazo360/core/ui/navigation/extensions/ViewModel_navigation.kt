package de.fendazo.fendazo360.core.ui.navigation.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import de.fendazo.fendazo360.core.ui.navigation.NavigationAction
import de.fendazo.fendazo360.core.ui.navigation.NavigationSource
import de.fendazo.fendazo360.core.ui.navigation.postAction

fun <T> T.navigateTo(fragment: Fragment) where T : ViewModel, T : NavigationSource =
    postAction(NavigationAction.NavigateTo(fragment))

fun <T> T.navigateUp() where T : ViewModel, T : NavigationSource = postAction(NavigationAction.NavigateUp)
