/*
 * Serializes the credentials for a login request: username or email, password, an optional push
 * device id and merge options. The constructor values are copied into private properties, and
 * serialize writes all five under fixed keys.
 */
package com.fendazo.sdk.modules.login.network.models

import com.fendazo.sdk.core.models.IJsonSerializable
import org.json.JSONObject

class SessionRequestData(
    pushDeviceId: String?,
    emailOrUsername: String,
    password: String,
    newEmail: String?,
    forceMerge: Boolean
) : IJsonSerializable {

    /******************************* Constants *******************************/

    companion object {

        private val TAG = SessionRequestData::class.java.simpleName
    }

    /******************************* Private *******************************/

    private var pushDeviceId: String? = pushDeviceId
    private var emailOrUsername: String = emailOrUsername
    private var password: String = password
    private var newEmail: String? = newEmail
    private var forceMerge: Boolean = forceMerge

    /*************************** IJsonSerializable ****************************/

    override fun serialize(): JSONObject {
        val resultObj = JSONObject()

        // Passing a null to org.json's put drops the key. A missing pushDeviceId or newEmail is
        // therefore omitted from the body, while the three non-null fields are always present.
        resultObj.put("pushDeviceId", pushDeviceId)
        resultObj.put("emailOrUsername", emailOrUsername)
        resultObj.put("password", password)
        resultObj.put("newEmail", newEmail)
        // forceMerge is a non-null Boolean, so the key always appears, for example "forceMerge":
        // false.
        resultObj.put("forceMerge", forceMerge)

        return resultObj
    }

}
