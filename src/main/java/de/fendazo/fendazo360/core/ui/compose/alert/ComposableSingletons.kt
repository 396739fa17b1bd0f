/*
 * Holds one composable lambda that renders an Alert with a plain Modifier, fixed sample wording
 * and two buttons that have no action.
 */
package de.fendazo.fendazo360.core.ui.compose.alert

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Because sampleAlert is a val in an object, the lambda is created once and the same instance is
 * handed out on every access.
 */
internal object ComposableSingletons {
    // Sample alert with two buttons and a no-op dismiss action.
    val sampleAlert: @Composable () -> Unit = {
        Alert(
            Modifier,
            AlertConfig(
                title = "Alerta!",
                text = "This is some super important information. Please read carefully!",
                buttons = listOf(AlertConfig.ButtonConfig("Get out!"), AlertConfig.ButtonConfig("Show me!")),
            ),
            {},
        )
    }
}
