/*
 * Holds the registration request fields, parcelable for Android, and turns them into the JSON
 * request body.
 */
package com.fendazo.sdk.modules.registration.users.network.models

import android.os.Parcelable
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.putIfNotNull
import kotlinx.android.parcel.Parcelize
import org.json.JSONObject

@Parcelize
class RegistrationRequestData(
    private val pushDeviceId: String?,
    val username: String?,
    private val mPassword: String,
    private val partnerId: String?,
    val email: String?,
    private val forceMerge: Boolean
) : IJsonSerializable, Parcelable {

    override fun serialize(): JSONObject {
        // password and forceMerge are always written, and username, partnerId and email are
        // skipped when null through putIfNotNull. pushDeviceId uses plain put, which in org.json
        // removes the key when the value is null.
        return JSONObject().apply {
            put("pushDeviceId", pushDeviceId)
            putIfNotNull("username", username)
            put("password", mPassword)
            putIfNotNull("partnerId", partnerId)
            putIfNotNull("email", email)
            put("forceMerge", forceMerge)
        }
    }

    companion object {
        private val TAG: String = RegistrationRequestData::class.java.simpleName
    }
}
