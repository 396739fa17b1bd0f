/*
 * Draws one Text per sample style, top to bottom and start-aligned, separated by dividers, reading
 * styles from MaterialTheme so the output follows whichever theme encloses it.
 */
package de.fendazo.fendazo360.core.ui.compose.theme

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import de.fendazo.fendazo360.core.ui.compose.composables.divider.VerticalDivider

// Sample texts in each typography style, used by the theme preview.
internal val typographyPreview: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Under HeartbeatsTheme this resolves to 28 sp bold dark blue; under another theme the
        // same call shows that theme's h1.
        Text(
            text = "Text in h1",
            style = MaterialTheme.typography.h1
        )

        // Dividers sit only between samples, so the last text has none after it.
        VerticalDivider()

        Text(
            text = "Text in h2",
            style = MaterialTheme.typography.h2
        )

        VerticalDivider()

        Text(
            text = "Text in h3",
            style = MaterialTheme.typography.h3
        )

        VerticalDivider()

        Text(
            text = "Text in h5",
            style = MaterialTheme.typography.h5
        )

        VerticalDivider()

        // The line break exposes line height: body2 and subtitle2 set 22 sp, while body1 and
        // subtitle1 keep the default, so the pairs can be compared.
        Text(
            text = "Text in body1\nwith a line break",
            style = MaterialTheme.typography.body1
        )

        VerticalDivider()

        Text(
            text = "Text in body2\nwith a line break",
            style = MaterialTheme.typography.body2
        )

        VerticalDivider()

        Text(
            text = "Text in subtitle1\nwith a line break",
            style = MaterialTheme.typography.subtitle1
        )

        VerticalDivider()

        Text(
            text = "Text in subtitle2\nwith a line break",
            style = MaterialTheme.typography.subtitle2
        )
    }
}
