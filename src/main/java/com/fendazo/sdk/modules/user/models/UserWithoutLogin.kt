package com.fendazo.sdk.modules.user.models

import com.fendazo.sdk.core.models.IJsonDeserializer
import org.json.JSONObject

/**
 * This class represents the user date
 * @property sessionInfo this is object contains all date about current user session
 *
 * Its just a subclass of the [User] class, but with session information
 */
open class UserWithoutLogin protected constructor() : User(arrayListOf(), arrayListOf(), arrayListOf(), null, null!!, arrayListOf(), arrayListOf(), null) {
    companion object : IJsonDeserializer<UserWithoutLogin> {
        private val tag = UserWithoutLogin::class.java.simpleName
    }

    private lateinit var sessionInfo: SessionInfo

    override fun serialize(): JSONObject {
        val jsonObject = super.serialize()

        jsonObject.put("sessionInfo", sessionInfo.serialize())

        return jsonObject
    }
}
