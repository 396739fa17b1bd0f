/*
 * Builds the JSON body for the anonymous-user request. It adds session and username only when they
 * are non-null, so passing both as null yields an empty JSON object.
 */
package com.fendazo.sdk.modules.anonymous_user.network.models

import com.fendazo.sdk.core.models.IJsonSerializable
import org.json.JSONObject

class PostAnonymousRequestData(private val session: String?, private val username: String?) : IJsonSerializable {

    override fun serialize(): JSONObject {
        val result: JSONObject = JSONObject()
        if (session != null) {
            result.put("session", session)
        }
        if (username != null) {
            result.put("username", username)
        }
        return result
    }

    companion object {
        private val tag: String = PostAnonymousRequestData::class.java.simpleName
    }
}
