/*
 * Draws a one-dp-high line spanning the full width in a color that defaults to a resource color,
 * and previews it between two stacked texts.
 */
package de.fendazo.fendazo360.core.ui.compose.composables.divider

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fendazo.heartbeats.R

/**
 * The default color is read from resources only when the caller passes none, since Kotlin
 * evaluates a default argument only if it is omitted.
 */
@Composable
fun VerticalDivider(color: Color = colorResource(id = R.color.light_background)) {
	Divider(
		modifier = Modifier
			.fillMaxWidth()
			.height(1.dp),
		color = color
	)
}

@Preview
@Composable
fun VerticalDividerPreview() {
	Column(
		verticalArrangement = Arrangement.Top
	) {
		Text("Upper Text")
		// The preview overrides the default with black at 30% alpha.
		VerticalDivider(color = Color.Black.copy(alpha = 0.3f))
		Text("Lower Text")
	}
}
