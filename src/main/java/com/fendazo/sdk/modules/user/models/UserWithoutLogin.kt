package com.fendazo.sdk.modules.user.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import org.json.JSONObject

/**
 * This class represents the user date
 * @property sessionInfo this is object contains all date about current user session
 *
 * Its just a subclass of the [User] class, but with session information
 */
open class UserWithoutLogin(user: User, sessionInfo: SessionInfo) : User(user.reports, user.analyzedReports, user.dossiers, user.voucherSummary, user.person, user.reminder, user.promptInformationsForWeb, user.modesSummary) {
    companion object : IJsonDeserializer<UserWithoutLogin> {
        private val tag = UserWithoutLogin::class.java.simpleName

        /**
         * Both parts are required. A missing "sessionInfo" object returns null without a log.
         * Parse failures are logged inside the deserializers that are called.
         */
        override fun deserialize(rawData: JSONObject): UserWithoutLogin? {
            val user = User.deserialize(rawData) ?: return null
            val sessionInfo = rawData.optJSONObject("sessionInfo")?.let { SessionInfo.deserialize(it) } ?: return null
            return UserWithoutLogin(user, sessionInfo)
        }
    }

    /**
     * The session exists only on this subclass, so User and UserBase JSON never contain it.
     */
    private var sessionInfo: SessionInfo = sessionInfo

    /**
     * Adds "sessionInfo" on top of the User JSON, under the key that deserialize reads back.
     */
    override fun serialize(): JSONObject {
        val jsonObject = super.serialize()

        jsonObject.put("sessionInfo", sessionInfo.serialize())

        return jsonObject
    }
}
