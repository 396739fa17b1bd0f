/*
 * Parameterless callback with an empty body; the closing content uses it as its close handler.
 */
package de.fendazo.fendazo360.modules.login.ui

internal object AccountDeletionConfirmationClosingContentNoOp : () -> Unit {
    override fun invoke() {
    }
}
