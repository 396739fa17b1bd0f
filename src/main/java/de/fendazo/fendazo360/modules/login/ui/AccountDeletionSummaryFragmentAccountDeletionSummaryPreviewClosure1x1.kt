/*
 * Singleton callback taking no arguments whose invoke does nothing.
 */
package de.fendazo.fendazo360.modules.login.ui

internal object AccountDeletionSummaryFragmentAccountDeletionSummaryPreviewClosure1x1 : () -> Unit
{
    override fun invoke() { }
}
