/*
 * Composable lambda that renders userCommentPlaceholder from the survey texts as a Text element;
 * the texts are fixed when the object is constructed.
 */
package de.fendazo.fendazo360.modules.login.ui

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// Shows the placeholder of the comment field
internal class AccountDeletionSurveyFragmentAccountDeletionSurveyScreenClosure2x4(
    private val texts: AccountDeletionSurveyTexts,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(text = texts.userCommentPlaceholder)
    }
}
