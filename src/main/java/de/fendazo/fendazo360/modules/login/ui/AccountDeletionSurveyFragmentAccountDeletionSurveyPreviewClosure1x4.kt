/*
 * Another parameterless callback that does nothing when invoked.
 */
package de.fendazo.fendazo360.modules.login.ui

internal object AccountDeletionSurveyFragmentAccountDeletionSurveyPreviewClosure1x4 : () -> Unit {
    override fun invoke() {
    }
}
