/*
 * Serializes an email and username change into a JSON object for sending.
 */
package com.fendazo.sdk.modules.login.models

import com.fendazo.sdk.core.models.IJsonSerializable
import org.json.JSONException
import org.json.JSONObject

class LoginInfoUpdate(val email: String?, val username: String?) : IJsonSerializable {
    companion object {
        private val logTag = LoginInfoUpdate::class.java.simpleName
    }

    @Throws(JSONException::class)
    override fun serialize(): JSONObject {
        val data = JSONObject()
        // In org.json, putting a null value removes the key, so a null email or username is left
        // out of the object entirely.
        data.put("email", email)
        data.put("username", username)
        return data
    }
}
