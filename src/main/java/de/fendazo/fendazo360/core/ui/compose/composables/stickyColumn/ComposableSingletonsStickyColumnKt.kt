package de.fendazo.fendazo360.core.ui.compose.composables.stickyColumn

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton

/**
 * Content lambdas used by the StickyColumn preview.
 */
internal object ComposableSingletonsStickyColumnKt {
    @JvmField
    internal var buttonContent: ColumnScope.(Composer, Int) -> Unit =
        ComposableLambdaKt.c(-492692972, false) { _: ColumnScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) != 16 || !composer.i()) {
                if (ComposerKt.O()) {
                    ComposerKt.Z(
                        -492692972,
                        changed,
                        -1,
                        "de.fendazo.fendazo360.core.ui.compose.composables.stickyColumn.ComposableSingletons\$StickyColumnKt.lambda-1.<anonymous> (StickyColumn.kt:74)",
                    )
                }
                RoundedButton(
                    SizeKt.n(
                        PaddingKt.i(Modifier.c, Dp.g(16f)),
                        0.0f,
                        1,
                        null,
                    ),
                    false,
                    null,
                    0.0f,
                    0L,
                    0L,
                    "Click me!",
                    null,
                    composer,
                    1572870,
                    190,
                )
                if (ComposerKt.O()) {
                    ComposerKt.Y()
                }
            } else {
                composer.H()
            }
        } as ColumnScope.(Composer, Int) -> Unit

    @JvmField
    internal var textContent: ColumnScope.(Composer, Int) -> Unit =
        ComposableLambdaKt.c(455796757, false) { _: ColumnScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) != 16 || !composer.i()) {
                if (ComposerKt.O()) {
                    ComposerKt.Z(
                        455796757,
                        changed,
                        -1,
                        "de.fendazo.fendazo360.core.ui.compose.composables.stickyColumn.ComposableSingletons\$StickyColumnKt.lambda-2.<anonymous> (StickyColumn.kt:82)",
                    )
                }
                TextKt.c(
                    "Headline!",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    MaterialTheme.a.c(composer, 8).g(),
                    composer,
                    6,
                    0,
                    32766,
                )
                TextKt.c(
                    "This is some reaaaaalllly long text ... This is some reaaaaalllly long text ... This is some reaaaaalllly long text ... This is some reaaaaalllly long text ... This is some reaaaaalllly long text ... This is some reaaaaalllly long text ... This is some reaaaaalllly long text ... ",
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    null,
                    MaterialTheme.a.c(composer, 8).a(),
                    composer,
                    6,
                    0,
                    32766,
                )
                if (ComposerKt.O()) {
                    ComposerKt.Y()
                }
            } else {
                composer.H()
            }
        } as ColumnScope.(Composer, Int) -> Unit
}
