/*
 * Renders a controlled single-line text field inside a DebugSettingEntry, forwarding each edit to
 * the caller, who must pass the new text back as value for it to show.
 */
package de.fendazo.fendazo360.modules.debug.compose

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun TextInputDebugEntry(
    label: String? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    value: String,
    onTextChanged: (String) -> Unit = {},
    description: String? = null,
) {
    DebugSettingEntry(description = description) {
        // weight(1f) makes the field fill the space the entry's scope leaves free.
        OutlinedTextField(
            value = value,
            onValueChange = { onTextChanged(it) },
            label = {
                if (label != null) {
                    Text(text = label)
                }
            },
            modifier = Modifier.weight(1f),
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
            ),
            singleLine = true,
        )
    }
}

@Preview
@Composable
fun TextDebugSettingViewPreview() {
    // With the default no-op callback, typing in the preview leaves the shown text unchanged.
    TextInputDebugEntry(
        value = "some text",
        label = "some label",
    )
}
