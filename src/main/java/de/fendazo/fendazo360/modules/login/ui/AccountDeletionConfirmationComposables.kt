/*
 * Wraps the closing confirmation content in a composable lambda value that callers can store and
 * invoke later.
 */
package de.fendazo.fendazo360.modules.login.ui

import androidx.compose.runtime.Composable

internal object AccountDeletionConfirmationComposables {
    val closingContent: @Composable () -> Unit = {
        AccountDeletionConfirmationClosingContent.Content()
    }
}
