/*
 * Describes a PATCH that switches one notification subscription type on or off for a user, sent
 * with the access token, optionally carrying survey answers. It shares the GET request's path, and
 * the body is built afresh from the constructor values each time it is read.
 */
package com.fendazo.sdk.modules.notification

import com.fendazo.sdk.core.network.BaseHeartbeatsRequest
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import org.json.JSONArray
import org.json.JSONObject

class PatchUserNotificationSubscriptionRequest(
    private val userId: String,
    private val type: Type,
    private val enabled: Boolean,
    private val surveyAnswers: Map<String, String>?
) : BaseHeartbeatsRequest<PatchUserNotificationSubscriptionResponse, EmptyResponseErrorCode>(
    EAccessTokenRequirement.INCLUDE_IN_REQUEST,
    PatchUserNotificationSubscriptionResponse::class.java
) {

    override val path = "users/$userId/notifications"

    override val requestType = ERequestType.PATCH

    /**
     * Returns true, whereas the GET request leaves this at the base default.
     */
    override fun treatsEmptyAsError() = true

    override val body: JSONObject
        get() = JSONObject().apply {
            // The key comes from the enum, so CARDIO_FINDER_REMINDER with enabled false writes
            // {"cardioReminder": false}.
            put(type.identifier, enabled)
            // A null map omits "survey" entirely, while an empty map sends an empty array.
            surveyAnswers?.let { theSurveyAnswers ->
                val jsonSurvey = JSONArray()
                // Each map entry becomes one object, so {"q1": "a2"} gives [{"questionId": "q1",
                // "answerId": "a2"}].
                theSurveyAnswers
                    .map { jsonEntry ->
                        JSONObject().apply {
                            put("questionId", jsonEntry.key)
                            put("answerId", jsonEntry.value)
                        }
                    }
                    .onEach { jsonAnswer ->
                        jsonSurvey.put(jsonAnswer)
                    }
                put("survey", jsonSurvey)
            }
        }

    /**
     * identifier is the JSON key that carries the enabled flag.
     */
    enum class Type(val identifier: String) {

        CARDIO_FINDER_REMINDER("cardioReminder")

    }

}
