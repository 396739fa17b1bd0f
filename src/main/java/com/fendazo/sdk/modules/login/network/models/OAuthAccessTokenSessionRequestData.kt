/*
 * Builds the JSON request body for an OAuth access-token request that exchanges an existing access
 * token, fixing the grant type to SESSION. The parent serializes the shared fields, and this class
 * only appends its own token.
 */
package com.fendazo.sdk.modules.login.network.models

import org.json.JSONObject

class OAuthAccessTokenSessionRequestData(
    clientSecret: String,
    clientId: Int,
    newEmail: String?,
    forceMerge: Boolean,
    private val mAccessToken: String
) : OAuthAccessTokenRequestData(
    clientSecret = clientSecret,
    clientId = clientId,
    grantType = EGrantType.SESSION,
    newEmail = newEmail,
    forceMerge = forceMerge
) {

    /******************************* Constants *******************************/

    companion object {

        private val TAG = OAuthAccessTokenSessionRequestData::class.java.simpleName
    }

    /*************************** IJsonSerializable ****************************/

    override fun serialize(): JSONObject {
        val resultObj = super.serialize()
        // The parent's object already holds the common fields, so the token is added on top of it
        // rather than building a new object.
        resultObj.put("accessToken", mAccessToken)
        return resultObj
    }

}
