/*
 * Holds the partner id to validate and turns it into the request's JSON body.
 */
package com.fendazo.sdk.modules.registration.registration_validation.network.models

import com.fendazo.sdk.core.models.IJsonSerializable
import org.json.JSONObject

class RegistrationValidationRequestData(mPartnerId: String) : IJsonSerializable {

    companion object {

        @Suppress("unused")
        private val logTag: String = RegistrationValidationRequestData::class.java.simpleName
    }

    // region parameters

    private val partnerId = mPartnerId

    // endregion

    override fun serialize(): JSONObject {
        // Each call builds a new object with one key, partnerId, set to the id exactly as passed.
        val json = JSONObject()
        json.put("partnerId", partnerId)
        return json
    }
}
