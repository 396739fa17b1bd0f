/*
 * Accepts a text string and discards it; invoking it changes nothing.
 */
package de.fendazo.fendazo360.modules.login.ui

internal object AccountDeletionSurveyFragmentAccountDeletionSurveyPreviewClosure1x2 : (String) -> Unit {
    override fun invoke(text: String) {
    }
}
