/*
 * Shows a Camera2 configuration as raw JSON text in a scrollable column, with a close button in
 * the column's sticky slot. The preview builds the default configuration and encodes it to JSON
 * for display.
 */
package de.fendazo.fendazo360.modules.debug.measurement

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton
import de.fendazo.fendazo360.core.ui.compose.composables.stickyColumn.StickyColumn
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.modules.newMeasurement.camera.createDefaultCamera2Config
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

@Composable
@Preview
private fun Camera2ConfigOverlayPreview() {
    // Without encodeDefaults, kotlinx.serialization leaves out properties that still hold their
    // default values, so the default config would print almost empty.
    val jsonCoder = Json {
        encodeDefaults = true
    }
    HeartbeatsTheme {
        val config = createDefaultCamera2Config()
        Camera2ConfigPreview(
            jsonCoder.encodeToString(config), { }
        )
    }
}


@Composable
internal fun Camera2ConfigPreview(
    camera2Config: String,
    onClose: () -> Unit
) {
    // Only the text is given the scroll state. The close button goes in the sticky slot and calls
    // onClose unchanged.
    StickyColumn(
        modifier = Modifier.padding(16.dp),
        rememberScrollState(),
        content = {
            Text(
                text = camera2Config
            )
        },
        stickyContent = {
            RoundedButton(
                text = "close",
                onClick = onClose,
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
            )
        }

    )
}
