/*
 * Holds one shared composable lambda that renders the text from DebugHelper.buildDebugInfo() in
 * the app's font family.
 */
package de.fendazo.fendazo360.modules.debug.general

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

import de.fendazo.fendazo360.core.alerts.utils.DebugHelper
import de.fendazo.fendazo360.core.ui.compose.font.fontFamily

internal object `ComposableSingletons$DebugSettingsFragmentKt` {
    val content: @Composable () -> Unit = {
        Text(DebugHelper.buildDebugInfo(), style = TextStyle(fontFamily = fontFamily))
    }
}
