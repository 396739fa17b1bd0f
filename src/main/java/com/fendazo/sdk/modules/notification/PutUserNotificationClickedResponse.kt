/*
 * Accepts any body, null included, as successfully parsed and does nothing when the call fails,
 * since the clicked PUT returns no data.
 */
package com.fendazo.sdk.modules.notification

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.models.EmptyResponseErrorCode
import org.json.JSONObject

class PutUserNotificationClickedResponse : BaseResponse<EmptyResponseErrorCode>(EmptyResponseErrorCode::class.java) {

    override fun parseBody(jsonObject: JSONObject?): Boolean = true

    override fun handleNotSuccess() {}
}
