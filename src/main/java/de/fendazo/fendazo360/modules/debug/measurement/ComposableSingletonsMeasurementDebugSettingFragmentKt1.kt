/*
 * Renders fixed error text for row content, reached through lambda1 with the row scope passed
 * along.
 */
package de.fendazo.fendazo360.modules.debug.measurement

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsMeasurementDebugSettingFragmentKt1 {

    @Composable
    fun invoke(rowScope: RowScope) {
        Text("Error: supported resolutions could not be read.")
    }
}
