/*
 * Renders a Size through its toString, giving text such as 1920x1080.
 */
package de.fendazo.fendazo360.modules.debug.measurement

import android.util.Size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsMeasurementDebugSettingFragmentKt2 {

    @Composable
    fun invoke(size: Size) {
        Text(size.toString())
    }
}
