/*
 * Sends a deletion request for a user together with their survey answers and reduces the handler's
 * outcome to one of three results. Callers get no response data, only which case applied.
 */
package de.fendazo.fendazo360.modules.login.service

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.modules.login.network.DeleteUserRequest
import com.fendazo.sdk.modules.survey.SurveyResult
import de.fendazo.fendazo360.core.extensions.app.HeartbeatsRequestHandlerResult
import de.fendazo.fendazo360.core.extensions.app.performRequest
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler

class DeleteUserService(private val requestHandler: HeartbeatsRequestHandler) {
    sealed class Result {
        object Success : Result()
        object ActiveSpecialCareScreening : Result()
        object UnknownFailure : Result()
    }

    suspend fun deleteUser(userId: String, surveyResult: SurveyResult) : Result {
        val request = DeleteUserRequest(userId, surveyResult)
        // A non-null result field takes priority over baseResult, so such a response yields
        // ActiveSpecialCareScreening even when baseResult is SUCCESS.
        return when (val result = requestHandler.performRequest(request)) {
            is HeartbeatsRequestHandlerResult.RequestSuccessful ->
                if(result.response.result != null) Result.ActiveSpecialCareScreening
                else when(result.response.baseResult) {
                    BaseResponse.EResult.SUCCESS  -> Result.Success
                    else -> Result.UnknownFailure
                }
            // A token error maps to UnknownFailure, so callers cannot tell it apart from other
            // failures.
            HeartbeatsRequestHandlerResult.AccessTokenError -> Result.UnknownFailure
        }
    }
}
