/*
 * Refresh-token grant request: it passes EGrantType.REFRESH_TOKEN to the base class and appends
 * the token to the base JSON.
 */
package com.fendazo.sdk.modules.login.network.models

import org.json.JSONObject

class OAuthAccessTokenRefreshRequestData(
    clientSecret: String,
    clientId: Int,
    newEmail: String? = null,
    forceMerge: Boolean = false,
    private val refreshToken: String
    ) : OAuthAccessTokenRequestData(
        clientSecret,
        clientId,
        EGrantType.REFRESH_TOKEN,
        newEmail,
        forceMerge) {

    companion object {
        private val TAG = OAuthAccessTokenRefreshRequestData::class.java.simpleName
    }


    override fun serialize(): JSONObject {
        return super.serialize().apply {
            // The key is camelCase "refreshToken", even though the grant type's serialized name is
            // "refresh_token".
            put("refreshToken", refreshToken)
        }
    }
}
