package de.fendazo.fendazo360.modules.welcome

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.geometry.Offset

// Press handler of the welcome screen: runs the given action on every press.
internal class WelcomeFragmentWelcomeScreenClosure6x1x1x1(
    private val onPress: () -> Unit
) : suspend (PressGestureScope, Offset) -> Unit {
    override suspend fun invoke(scope: PressGestureScope, offset: Offset) {
        onPress()
    }
}
