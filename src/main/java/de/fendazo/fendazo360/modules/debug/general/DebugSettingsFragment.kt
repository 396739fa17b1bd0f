package de.fendazo.fendazo360.modules.debug.general

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment

class DebugSettingsFragment :
    ComposeBaseFragment() {
    @Composable
    override fun content(composer: Composer?, changed: Int) {
        val composer2 = composer!!.startRestartGroup(-2035642107)
        if ((changed and 1) != 0 || !composer2.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-2035642107, changed, -1, "de.fendazo.fendazo360.modules.debug.general.DebugSettingsFragment.FragmentContent (DebugSettingsFragment.kt:35)")
            }
            DebugSettings(null, composer2, 0, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer2.skipToGroupEnd()
        }
        val scopeUpdateScope = composer2.endRestartGroup()
        if (scopeUpdateScope != null) {
            // Recompose this content with the same change flags, forcing it to run
            scopeUpdateScope.updateScope { composer3, _ -> content(composer3, changed or 1) }
        }
    }
}
