/*
 * Serializes a toggle's id and on/off state into JSON under the keys id and active.
 */
package com.fendazo.sdk.modules.login.models

import com.fendazo.sdk.core.models.IJsonSerializable
import org.json.JSONException
import org.json.JSONObject

class ToggleInfo(val mId: String, val isActive: Boolean) : IJsonSerializable {
    companion object {
        private val logTag = ToggleInfo::class.java.simpleName
    }

    @Throws(JSONException::class)
    override fun serialize(): JSONObject {
        val data = JSONObject()
        // Both values are non-null, so unlike LoginInfoUpdate both keys are always written.
        data.put("id", mId)
        data.put("active", isActive)
        return data
    }
}
