/*
 * Renders a debug setting row whose current-value text opens a dropdown of caller-supplied items,
 * rendering each one and reporting the tapped item back, while the caller keeps the selected value
 * and its label.
 */
package de.fendazo.fendazo360.modules.debug.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The entry never records which item is chosen: selectedValueText stays as given until the caller
 * recomposes with new text after onItemSelected fires.
 */
@Composable
fun <T> SelectionDebugEntry(
    title: String? = null,
    description: String? = null,
    selectedValueText: String,
    onItemSelected: (T) -> Unit,
    items: List<T>,
    onCreateItemView: @Composable (T) -> Unit
) {
    DebugSettingEntry(title = title) {
        // Remembered menu-open flag, kept across recompositions and reset to closed when the entry
        // leaves composition.
        var showDropdownMenu by remember { mutableStateOf(false) }
        if (description != null) {
            Text(
                text = description,
                modifier = Modifier
                    .padding(start = 8.dp),
                style = TextStyle(
                    fontSize = 16.sp
                )
            )
        }

        // weight comes from the receiver of DebugSettingEntry's content lambda; a weight of 1
        // gives this box the row's remaining space.
        Box(
            modifier = Modifier
                .weight(weight = 1f)
                .padding(start = 8.dp)
                .clickable {
                    showDropdownMenu = true
                }
        ) {
            Text(
                text = selectedValueText,
                style = TextStyle(fontSize = 16.sp)
            )
            // Placing the menu inside the clickable Box anchors it there; tapping outside calls
            // onDismissRequest, which closes it.
            DropdownMenu(expanded = showDropdownMenu, onDismissRequest = { showDropdownMenu = false }) {
                for (item in items) {
                    // The menu closes before the callback runs, so it is already shut even if the
                    // callback throws.
                    DropdownMenuItem(onClick = {
                        showDropdownMenu = false
                        onItemSelected(item)
                    }) {
                        onCreateItemView.invoke(item)
                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun SelectionDebugEntryPreview() {
    // first() needs a non-empty list, or it throws.
    val itemList = listOf("foo", "bar", "foobar")
    SelectionDebugEntry(
        title = "info",
        description = "Select some:",
        selectedValueText = "${itemList.first()} is selected",
        onItemSelected = {},
        items = itemList,
        onCreateItemView = {
            Text("$it")
        }
    )
}
