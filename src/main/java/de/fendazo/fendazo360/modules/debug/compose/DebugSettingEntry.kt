package de.fendazo.fendazo360.modules.debug.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * One row of the debug settings with an optional title above and description below.
 */
@Composable
fun DebugSettingEntry(
    title: String? = null,
    description: String? = null,
    content: @Composable RowScope.() -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        if (title != null) {
            Text(text = title, style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold))
        }
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, content = content)
        if (description != null) {
            Text(text = description, style = TextStyle(fontSize = 12.sp))
        }
    }
}
