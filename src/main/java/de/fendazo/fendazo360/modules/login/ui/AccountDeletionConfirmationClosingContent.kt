/*
 * Renders the account deletion confirmation screen with fixed English title, subtitle and
 * close-button texts, and passes a close handler that does nothing when clicked.
 */
package de.fendazo.fendazo360.modules.login.ui

import androidx.compose.runtime.Composable

internal object AccountDeletionConfirmationClosingContent {
    @Composable
    fun Content() {
        AccountDeletionConfirmationScreen(
            texts = AccountDeletionConfirmationTexts(
                title = "Account deleted",
                subtitle = "Some closing words to a lost customer.",
                closeButtonTitle = "Close",
            ),
            onCloseClick = AccountDeletionConfirmationClosingContentNoOp,
        )
    }
}
