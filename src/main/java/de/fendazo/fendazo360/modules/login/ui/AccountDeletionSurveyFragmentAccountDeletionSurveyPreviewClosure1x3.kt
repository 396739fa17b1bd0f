/*
 * Parameterless callback with an empty body, so invoking it changes nothing.
 */
package de.fendazo.fendazo360.modules.login.ui

internal object AccountDeletionSurveyFragmentAccountDeletionSurveyPreviewClosure1x3 : () -> Unit {
    override fun invoke() {
    }
}
