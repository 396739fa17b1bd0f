/*
 * Holds two composable lambdas in mutable fields; each forwards to its own object's invoke, one
 * for row content and one for a Size.
 */
package de.fendazo.fendazo360.modules.debug.measurement

import android.util.Size
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ComposableSingletonsMeasurementDebugSettingFragmentKt {

    @JvmField
    var lambda1: @Composable RowScope.() -> Unit = {
        ComposableSingletonsMeasurementDebugSettingFragmentKt1.invoke(this)
    }

    @JvmField
    var lambda2: @Composable (Size) -> Unit = { size ->
        ComposableSingletonsMeasurementDebugSettingFragmentKt2.invoke(size)
    }

    fun getLambda1(): @Composable RowScope.() -> Unit {
        return lambda1
    }

    fun getLambda2(): @Composable (Size) -> Unit {
        return lambda2
    }
}
