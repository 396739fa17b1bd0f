/*
 * Provides two column-scoped composable lambdas for the StickyColumn preview. The button lambda
 * fills the sticky slot and the text lambda fills the scrolling slot.
 */
package de.fendazo.fendazo360.core.ui.compose.composables.stickyColumn

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton

/**
 * Content lambdas used by the StickyColumn preview.
 */
internal object ComposableSingletonsStickyColumnKt {
    /**
     * Pads the button by 16 dp on each side, and it spans the column width that is left after that
     * padding.
     */
    @JvmField
    internal var buttonContent: @Composable ColumnScope.() -> Unit = {
        RoundedButton(
            Modifier.padding(16.dp).fillMaxWidth(),
            text = "Click me!",
        )
    }

    /**
     * Styles both texts from the current MaterialTheme typography, with h5 for the headline and
     * body1 for the body. The repeated sentence makes the body wrap over many lines.
     */
    @JvmField
    internal var textContent: @Composable ColumnScope.() -> Unit = {
        Text("Headline!", style = MaterialTheme.typography.h5)
        Text(
            "This is some reaaaaalllly long text ... This is some reaaaaalllly long text ... This is some reaaaaalllly long text ... This is some reaaaaalllly long text ... This is some reaaaaalllly long text ... This is some reaaaaalllly long text ... This is some reaaaaalllly long text ... ",
            style = MaterialTheme.typography.body1,
        )
    }
}
