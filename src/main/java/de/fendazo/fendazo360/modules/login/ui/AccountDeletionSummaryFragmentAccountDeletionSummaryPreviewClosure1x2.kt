/*
 * Singleton callback taking no arguments whose invoke does nothing.
 */
package de.fendazo.fendazo360.modules.login.ui

internal object AccountDeletionSummaryFragmentAccountDeletionSummaryPreviewClosure1x2 : () -> Unit
{
    override fun invoke() { }
}
