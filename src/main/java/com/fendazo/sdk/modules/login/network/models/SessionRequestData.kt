package com.fendazo.sdk.modules.login.network.models

import com.fendazo.sdk.core.models.IJsonSerializable
import org.json.JSONObject

internal class SessionRequestData : IJsonSerializable {

    /******************************* Constants *******************************/

    companion object {

        private val TAG = SessionRequestData::class.java.simpleName
    }

    /******************************* Private *******************************/

    private var pushDeviceId: String? = null
    private lateinit var emailOrUsername: String
    private lateinit var password: String
    private var newEmail: String? = null
    private var forceMerge: Boolean = false

    /*************************** IJsonSerializable ****************************/

    override fun serialize(): JSONObject {
        val resultObj = JSONObject()

        resultObj.put("pushDeviceId", pushDeviceId)
        resultObj.put("emailOrUsername", emailOrUsername)
        resultObj.put("password", password)
        resultObj.put("newEmail", newEmail)
        resultObj.put("forceMerge", forceMerge)

        return resultObj
    }

}
