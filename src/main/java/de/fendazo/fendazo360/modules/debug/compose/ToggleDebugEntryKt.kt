/*
 * Shows a labelled switch inside a DebugSettingEntry; the switch state comes from checked and
 * flips only when the caller updates it from onCheckedChanged.
 */
package de.fendazo.fendazo360.modules.debug.compose

import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

@Composable
fun ToggleDebugEntry(
    text: String,
    checked: Boolean,
    onCheckedChanged: (Boolean) -> Unit,
    description: String? = null,
) {
    DebugSettingEntry(description = description) {
        Switch(checked = checked, onCheckedChange = onCheckedChanged)
        // Weight 1 gives the label the width left after the switch, so long text wraps instead of
        // pushing the switch out.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            style = TextStyle(fontSize = 16.sp),
        )
    }
}

@Preview
@Composable
fun ToggleOptionPreview() {
    ToggleDebugEntry(
        text = "Some setting",
        checked = false,
        onCheckedChanged = {},
    )
}
