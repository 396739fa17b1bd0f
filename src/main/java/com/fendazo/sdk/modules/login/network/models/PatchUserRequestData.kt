/*
 * Builds the JSON body for a partial user update, where most parts are optional. Login info and
 * person are nested through their own serialize methods, and scalar options go through
 * putIfNotNull. Sharing infos and forcePatch are written on every call.
 */
package com.fendazo.sdk.modules.login.network.models

import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.putIfNotNull
import com.fendazo.sdk.modules.login.models.LoginInfoUpdate
import com.fendazo.sdk.modules.login.models.ToggleInfo
import com.fendazo.sdk.modules.user.models.Person
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList

class PatchUserRequestData(

    var loginInfo: LoginInfoUpdate?,
    val partnerId: String?,
    val person: Person?,
    val screeningActive: Boolean?,
    val sharingInfos: ArrayList<ToggleInfo>?,
    val pushDeviceId: String?,
    var forcePatch: Boolean

) : IJsonSerializable {

    /******************************* Constants *******************************/

    companion object {

        private val TAG = PatchUserRequestData::class.java.simpleName
    }

    /*************************** IJsonSerializable ****************************/

    override fun serialize(): JSONObject {
        val jsonObject = JSONObject()

        if (loginInfo != null) {
            // loginInfo is a var, so the compiler cannot smart-cast it after the null check. The
            // non-null assertion relies on that check just above. person is a val, so it needs no
            // assertion below.
            jsonObject.put("loginInfo", loginInfo!!.serialize())
        }
        jsonObject.putIfNotNull("partnerId", partnerId)
        if (person != null) {
            jsonObject.put("person", person.serialize())
        }
        jsonObject.putIfNotNull("screeningActive", screeningActive)

        // The array is built even when sharingInfos is null. A null list is therefore sent as an
        // empty "sharingInfos" array, never as a missing key.
        val arr = JSONArray()
        sharingInfos?.forEach { arr.put(it.serialize()) }
        jsonObject.putIfNotNull("pushDeviceId", pushDeviceId)

        jsonObject.put("sharingInfos", arr)

        // forcePatch is non-nullable, so it is present in every body as true or false.
        jsonObject.put("forcePatch", forcePatch)

        return jsonObject
    }

}
