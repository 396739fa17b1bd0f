/*
 * Debug settings row made of a single rounded button that runs the given action, with the optional
 * description handled by DebugSettingEntry; the preview renders one sample row.
 */
package de.fendazo.fendazo360.modules.debug.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton

@Composable
fun ActionDebugEntry(
    actionTitle: String,
    onClick: () -> Unit = { },
    description: String? = null
) = DebugSettingEntry(
    description = description
) {
    // Modifier.weight only compiles inside a Row or Column scope, so the DebugSettingEntry content
    // lambda must provide one; weight 1f lets the button fill the space left over.
    RoundedButton(
        modifier = Modifier.weight(1f),
        onClick = onClick,
        text = actionTitle
    )
}

/**
 * Only used for the IDE preview; onClick keeps its empty default, so clicks do nothing there.
 */
@Preview
@Composable
fun ActionDebugSettingViewPreview() =
    ActionDebugEntry(actionTitle = "Do something", description = "")
