package de.fendazo.fendazo360.modules.debug.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Scrollable debug settings page with a title and an optional reset button.
 */
@Composable
fun debugSettingsScreen(
    title: String,
    onResetClicked: (() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(title, Modifier.weight(1f), style = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold))
            if (onResetClicked != null) {
                IconButton(onClick = onResetClicked, content = ComposableSingletons.resetButtonIcon)
            }
        }
        content()
    }
}

/**
 * A titled group of debug setting entries.
 */
@Composable
fun debugSettingsSection(title: String, content: @Composable () -> Unit) {
    Text(title, Modifier.padding(top = 16.dp), style = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold))
    Divider()
    content()
}
