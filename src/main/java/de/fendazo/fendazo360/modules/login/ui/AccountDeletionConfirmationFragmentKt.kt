/*
 * Lays out the confirmation screen as a padded column: the title, a check-mark icon and the
 * subtitle at the top, and a full-width close button below. All wording comes from an
 * AccountDeletionConfirmationTexts value. The screen's only behaviour is the onCloseClick callback
 * handed to the button. A preview renders the screen with a no-op callback.
 */
package de.fendazo.fendazo360.modules.login.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import de.fendazo.fendazo360.core.ui.compose.composables.button.RoundedButton
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme

/**
 * Used only for previews; the empty lambda makes the close button do nothing when tapped.
 */
@Composable
@Preview
private fun AccountDeletionConfirmationPreview() {
    HeartbeatsTheme {
        AccountDeletionConfirmationScreen(
            onCloseClick = { }
        )
    }
}

/**
 * The texts parameter defaults to localized wording, so callers usually pass only onCloseClick.
 */
@Composable
internal fun AccountDeletionConfirmationScreen(
    texts: AccountDeletionConfirmationTexts = AccountDeletionConfirmationTexts(),
    onCloseClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(40.dp)
    ) {
        // Weight 1f makes this column take all the height left over after the button, which pushes
        // the button to the bottom of the 40 dp padded area; its children are spaced 32 dp apart.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = texts.title,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = MaterialTheme.typography.h5,
                textAlign = TextAlign.Center
            )
            // contentDescription is null, so accessibility services skip the icon; size 80 dp with
            // aspect ratio 1 keeps it square.
            Icon(
                imageVector = Icons.Filled.CheckCircle,
                contentDescription = null,
                modifier = Modifier
                    .size(80.dp)
                    .aspectRatio(1f),
                tint = MaterialTheme.colors.primary
            )
            Text(
                text = texts.subtitle,
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center
            )
        }
        RoundedButton(
            modifier = Modifier.fillMaxWidth(),
            backgroundColor = MaterialTheme.colors.primary,
            text = texts.closeButtonTitle,
            style = TextStyle(fontWeight = FontWeight.Bold),
            contentColor = Color.White,
            onClick = onCloseClick
        )
    }
}
