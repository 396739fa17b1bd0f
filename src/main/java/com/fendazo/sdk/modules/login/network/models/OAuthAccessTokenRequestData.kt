package com.fendazo.sdk.modules.login.network.models

import com.fendazo.sdk.core.models.IJsonSerializable
import org.json.JSONObject

/**
 * Base class for Parameters for post oauth access token.
 * This class is intended to be derived by:
 * [OAuthAccessTokenPasswordRequestData] and [OAuthAccessTokenRefreshRequestData]
 */
open class OAuthAccessTokenRequestData(
    private val clientSecret: String,
    private val clientId: Int,
    private val grantType: EGrantType,
    var newEmail: String?,
    var forceMerge: Boolean)
    : IJsonSerializable {

    companion object {
        private val TAG = OAuthAccessTokenRequestData::class.java.simpleName
    }

    override fun serialize(): JSONObject {
        val remap = JSONObject().apply {
            put("clientSecret", clientSecret)
            put("clientId", clientId)
            put("grantType", grantType.mSerializedName)
            newEmail?.let {
                put("newEmail", it)
            }
            put("forceMerge", forceMerge)
        }
        return remap
    }

}
