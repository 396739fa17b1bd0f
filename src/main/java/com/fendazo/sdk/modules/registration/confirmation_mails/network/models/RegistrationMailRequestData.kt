/*
 * Holds the new email address for a confirmation-mail request and turns it into that request's
 * JSON body.
 */
package com.fendazo.sdk.modules.registration.confirmation_mails.network.models

import com.fendazo.sdk.core.models.IJsonSerializable
import org.json.JSONObject

class RegistrationMailRequestData(mNewMail: String) : IJsonSerializable {

    companion object {

        @Suppress("unused")
        private val logTag: String = RegistrationMailRequestData::class.java.simpleName
    }

    // region parameters

    private val email = mNewMail

    // endregion

    override fun serialize(): JSONObject {
        // Builds a new object on each call, with the single key email set to the address exactly
        // as given.
        val json = JSONObject()
        json.put("email", email)
        return json
    }
}
