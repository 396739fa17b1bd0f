/*
 * Shows a list of password criteria as grid cells, each with a small dot and a label tinted by the
 * entry's status. Status changes animate the tint, and the dot and the text share one animated
 * colour so they change together.
 */
package de.fendazo.fendazo360.modules.registration.ui

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fendazo.heartbeats.R

import de.fendazo.fendazo360.core.ui.compose.composables.grid.EvenlySpacedGrid
import de.fendazo.fendazo360.core.ui.compose.font.fontFamily

@Composable
fun PasswordCriteriaGrid(
    modifier: Modifier,
    passwordCriterias: List<PasswordCriteriaEntry>
) {
    // The grid supplies an index for each cell, and that index picks the entry at the same
    // position, so the list size passed here must match the list that is indexed.
    EvenlySpacedGrid(modifier, passwordCriterias.size, 2, 0.dp) { index ->
        SinglePasswordCriteriaView(entry = passwordCriterias[index])
    }
}

@Composable
private fun SinglePasswordCriteriaView(
    modifier: Modifier = Modifier,
    entry: PasswordCriteriaEntry
) {
    // Each status maps to one colour resource: Unchecked is dark blue, Invalid is red and Valid is
    // greenish cyan. When the status changes, the colour animates from the previous value instead
    // of jumping.
    val accentColor = animateColorAsState(when (entry.status) {
        PasswordCriteriaEntry.Status.Unchecked -> colorResource(R.color.dark_blue)
        PasswordCriteriaEntry.Status.Invalid -> colorResource(R.color.prominent_red)
        PasswordCriteriaEntry.Status.Valid -> colorResource(R.color.greenish_cyan)
    })

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Canvas(
            modifier = Modifier
                .size(5.dp)
        ) {
            // The radius is half the smaller side, so on the 5 dp canvas the dot is 2.5 dp in
            // radius, centred, and fills the box.
            drawCircle(
                color = accentColor.value,
                radius = size.minDimension / 2,
                center = Offset(size.width / 2, size.height / 2)
            )
        }
        // Long criteria text wraps to at most two lines.
        Text(
            modifier = Modifier
                .padding(end = 8.dp)
                .align(Alignment.CenterVertically),
            text = entry.text,
            style = TextStyle(
                color = accentColor.value,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = fontFamily
            ),
            textAlign = TextAlign.Start,
            maxLines = 2
        )
    }
}
