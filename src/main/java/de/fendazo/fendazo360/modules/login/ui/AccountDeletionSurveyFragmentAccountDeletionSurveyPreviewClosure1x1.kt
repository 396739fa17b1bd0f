/*
 * Accepts a Survey.Answer and discards it, so invoking it has no effect.
 */
package de.fendazo.fendazo360.modules.login.ui

import com.fendazo.sdk.modules.survey.Survey

internal object AccountDeletionSurveyFragmentAccountDeletionSurveyPreviewClosure1x1 : (Survey.Answer) -> Unit {
    override fun invoke(answer: Survey.Answer) {
    }
}
