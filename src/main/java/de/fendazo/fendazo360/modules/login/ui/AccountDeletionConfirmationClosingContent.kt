package de.fendazo.fendazo360.modules.login.ui

import androidx.compose.runtime.Composable

internal object AccountDeletionConfirmationClosingContent {
    @Composable
    fun Content() {
        showAccountDeletionConfirmationScreen(
            texts = AccountDeletionConfirmationTexts(
                title = "Account deleted",
                content = "Some closing words to a lost customer.",
                buttonTitle = "Close",
            ),
            onAcknowledged = AccountDeletionConfirmationClosingContentNoOp,
        )
    }
}
