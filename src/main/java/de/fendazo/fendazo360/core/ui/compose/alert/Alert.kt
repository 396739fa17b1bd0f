/*
 * Shows an AlertConfig as a Material AlertDialog with an optional title, a body text and a
 * right-aligned row of uppercase text buttons. Any config color that is null falls back to a color
 * resource. A button click, or a dismissal the config allows, first runs the shared onButtonClick
 * callback and then the config's own handler. That lets a caller such as the AlertSource overload
 * remove the alert before the action runs.
 */
package de.fendazo.fendazo360.core.ui.compose.alert

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.compose.theme.AlertTheme

@Composable
fun Alert(
    modifier: Modifier = Modifier,
    config: AlertConfig,
    onButtonClick: (() -> Unit)? = null,
) {
    // fillMaxWidth is applied first, and the caller's modifier is chained after it.
    AlertDialog(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        onDismissRequest = {
            // Dismissing is only possible when the config provides a dismiss handler
            config.onDismissRequest?.let {
                // onButtonClick runs before the config's dismiss handler, the same order the
                // buttons use.
                onButtonClick?.invoke()
                it.invoke()
            }
        },
        buttons = {
            Row(
                modifier = Modifier.padding(all = 8.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Buttons appear in list order, packed to the end of the row. An empty list leaves
                // an empty row.
                config.buttons.forEach {
                    // onButtonClick still fires when the button's action is null. Under
                    // AlertSource this means such a button simply closes the alert.
                    TextButton(
                        onClick = {
                            onButtonClick?.invoke()
                            it.action?.invoke()
                        },
                        modifier = Modifier.padding(start = 8.dp)
                    ) {
                        // The title is shown uppercased. ButtonConfig.button turns a null title
                        // into an empty label.
                        Text(
                            text = it.title.uppercase(),
                            color = it.titleColor ?: colorResource(R.color.main_turqoise),
                            style = MaterialTheme.typography.button,
                        )
                    }
                }
            }
        },
        title = config.title?.let {
            {
                // When config.title is null, the title slot receives null, so the dialog has no
                // title area at all.
                Text(
                    text = it,
                    color = config.titleColor ?: colorResource(R.color.main_turqoise),
                    style = MaterialTheme.typography.h6,
                )
            }
        },
        text = {
            Text(
                text = config.text,
                color = config.textColor ?: colorResource(R.color.dark_blue),
                style = MaterialTheme.typography.body1,
            )
        },
    )
}

@Preview
@Composable
private fun AlertPreview() {
    AlertTheme {
        // takeIf { false } always yields null, so this preview shows the untitled layout with two
        // buttons.
        Alert(
            config = AlertConfig.alert(
                title = "Title".takeIf { false },
                titleColor = Color.Black,
                message = "Message",
                messageColor = Color.Black,
                buttons = listOf(
                    AlertConfig.ButtonConfig.button(
                        title = "Button",
                        titleColor = Color.Black,
                        action = {}
                    ),
                    AlertConfig.ButtonConfig.button(
                        title = "Hmm big Button",
                        titleColor = Color.Black,
                        action = {}
                    )
                )
            ),
            onButtonClick = {},
        )
    }
}
