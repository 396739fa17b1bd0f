/*
 * Describes an authenticated DELETE of users/<userId> whose JSON body is the survey result. The
 * survey result is converted through toJson each time the body is read.
 */
package com.fendazo.sdk.modules.login.network

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.modules.survey.SurveyResult
import com.fendazo.sdk.modules.survey.toJson
import org.json.JSONObject

class DeleteUserRequest(
    userId: String,
    private val surveyResult: SurveyResult
) :
    BaseHeartbeatsRequest<DeleteUserResponse, DeleteUserErrorCode>(
        EAccessTokenRequirement.INCLUDE_IN_REQUEST,
        DeleteUserResponse::class.java
    ) {

    override val requestType = ERequestType.DELETE
    /**
     * The id is concatenated straight into the path here, whereas GetUserRequest and
     * PatchUserRequest add it through pathSegments.
     */
    override val path = "users/" + userId

    override val body: JSONObject
        get() = surveyResult.toJson()

    override fun treatsEmptyAsError(): Boolean = true
}
