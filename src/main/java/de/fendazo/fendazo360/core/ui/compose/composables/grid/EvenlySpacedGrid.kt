/*
 * Emits one Row per slice of columns indices inside a Column spaced by spacing, and each Row
 * splits its width into equally weighted Boxes that hand the flat index to onCreateEntry.
 */
package de.fendazo.fendazo360.core.ui.compose.composables.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Lays out count entries in rows of equally weighted cells; cells past count stay empty.
@Composable
fun EvenlySpacedGrid(
	modifier: Modifier,
	count: Int,
	columns: Int,
	spacing: Dp = 4.dp,
	onCreateEntry: @Composable() (RowScope.(Int) -> Unit)
) {

	Column(
		modifier = modifier,
		verticalArrangement = Arrangement.spacedBy(spacing)
	) {

		// Here a steps by columns, so count 7 with columns 3 gives rows starting at 0, 3 and 6;
		// columns must be positive or step throws.
		for (a in 0 until count step columns) {

			Row(
				modifier = Modifier.fillMaxWidth()
			) {

				for (c in 0..<columns) {

					val index = a + c

					// Each cell takes weight 1, filled or not, so a partial last row stays aligned
					// with the rows above.
					Box(
						modifier = Modifier.weight(1f)
					) {

						if (index < count)
							onCreateEntry(this@Row, index)
					}
				}
			}
		}
	}
}
