/*
 * Password-grant token request: it fixes EGrantType.PASSWORD in the base class and adds username
 * and password to the base JSON.
 */
package com.fendazo.sdk.modules.login.network.models

import org.json.JSONObject

class OAuthAccessTokenPasswordRequestData(
    clientSecret: String,
    clientId: Int,
    newEmail: String? = null,
    forceMerge: Boolean = false,
    private val username: String,
    private val password: String)
    : OAuthAccessTokenRequestData(
        clientSecret,
        clientId,
        EGrantType.PASSWORD,
        newEmail,
        forceMerge) {

    companion object {
        private val TAG = OAuthAccessTokenPasswordRequestData::class.java.simpleName
    }

    override fun serialize(): JSONObject {
        // Base fields are serialized first and the credentials are put onto that same object, so a
        // base key named "username" or "password" would be overwritten.
        return super.serialize().apply {
            put("username", username)
            put("password", password)
        }
    }

}
