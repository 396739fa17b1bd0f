package de.fendazo.fendazo360.modules.debug.general

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.TextStyle

import de.fendazo.fendazo360.core.alerts.utils.DebugHelper
import de.fendazo.fendazo360.core.ui.compose.font.latoFontFamily

internal object `ComposableSingletons$DebugSettingsFragmentKt` {
    @Suppress("UNCHECKED_CAST")
    val content: (Composer, Int) -> Unit = composableLambdaInstance(729185282, false) { composableSingleton: Composer, i: Int ->
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((i and 11) == 2 && composableSingleton.skipping) {
            composableSingleton.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(729185282, i, -1, "de.fendazo.fendazo360.modules.debug.general.ComposableSingletons\$DebugSettingsFragmentKt.lambda-1.<anonymous> (DebugSettingsFragment.kt:55)")
            }
            Text(DebugHelper.Companion.buildDebugInfo(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, TextStyle(0L, 0L, null, null, null, latoFontFamily(), null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, 262111, null), composableSingleton, 0, 0, 32766)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit
}
