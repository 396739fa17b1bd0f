package de.fendazo.fendazo360.modules.login.ui.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fendazo.sdk.modules.survey.Survey
import com.fendazo.sdk.modules.survey.SurveyResult
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.login.models.AccountDeletionSurvey
import de.fendazo.fendazo360.modules.login.models.toAccountDeletionSurvey
import de.fendazo.fendazo360.modules.login.service.DeleteUserService
import de.fendazo.fendazo360.modules.login.service.LoginService
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.sharedlogic.FendazoApplication
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * ViewModel class that drives the state of the account deletion survey
 */
class AccountDeletionSurveyViewModel : ViewModel() {
    private val deleteUserService = DeleteUserService(HeartbeatsRequestHandler)
    val survey: AccountDeletionSurvey? by lazy {
        SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_SURVEY.localizedText.toAccountDeletionSurvey()
    }

    private val _answer = MutableStateFlow<Survey.Answer?>(null)

    /**
     * State flow for the answer to the first survey question
     */
    val answer: StateFlow<Survey.Answer?> = _answer.asStateFlow()

    private val _text = MutableStateFlow("")

    /**
     * State flow for the answer to the second survey question
     */
    val text: StateFlow<String> = _text.asStateFlow()

    private val _state = MutableStateFlow<AccountDeletionState>(AccountDeletionState.Idle)

    /**
     * State of the deletion process
     */
    val state: StateFlow<AccountDeletionState> = _state.asStateFlow()

    /**
     * Delete a users account if there is a valid auth token and user input to the survey was provided
     */
    fun deleteAccount() {
        val userId = LoginUtil.getUserId() ?: return
        val answer = _answer.value ?: return
        val survey = survey ?: return
        val surveyResult = SurveyResult()
        surveyResult.addAnswer(answer, survey.firstQuestion)

        if (text.value.isNotBlank()) {
            addAnswer(text.value, survey.secondQuestion, surveyResult)
        }

        viewModelScope.launch {
            _state.value = AccountDeletionState.SendingData
            _state.value = when(deleteUserService.deleteUser(userId, surveyResult)) {
                DeleteUserService.Result.Success -> {
                    // Wait until the logout has finished
                    suspendCancellableCoroutine { continuation ->
                        LoginService.logout(FendazoApplication.getAppContext()) {
                            continuation.resume(Unit)
                        }
                    }
                    AccountDeletionState.DeletionSuccessful
                }

                DeleteUserService.Result.ActiveSpecialCareScreening -> AccountDeletionState.ActiveSpecialCareScreening
                DeleteUserService.Result.UnknownFailure -> AccountDeletionState.Failure
            }
        }
    }

    fun resetState() {
        _state.value = AccountDeletionState.Idle
    }

    fun setAnswer(answer: Survey.Answer) {
        _answer.value = answer
    }

    /**
     * Blank input clears the text, input longer than 255 characters is ignored
     */
    fun setText(text: String) {
        if (text.isBlank()) {
            _text.value = ""
        } else if (text.length <= 255) {
            _text.value = text
        }
    }

    private fun addAnswer(text: String, question: Survey.Question, surveyResult: SurveyResult) {
        surveyResult.addAnswer(Survey.Answer(text, ""), question)
    }
}
