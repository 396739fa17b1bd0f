/*
 * Wraps one token string as a JSON-serializable value stored under "token", with equality, hashing
 * and text form all based on that token alone.
 */
package com.fendazo.sdk.modules.sandbox

import com.fendazo.sdk.core.models.IJsonSerializable
import org.json.JSONObject

class SandboxData(private val mToken: String) : IJsonSerializable {

    override fun serialize(): JSONObject {
        val obj = JSONObject()
        obj.put("token", mToken)
        return obj
    }

    /**
     * Instances are equal only when their tokens match, which keeps equals consistent with
     * hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SandboxData) return false

        if (mToken != other.mToken) return false

        return true
    }

    override fun hashCode(): Int {
        return mToken.hashCode()
    }

    override fun toString(): String {
        return "SandboxData(mToken=$mToken)"
    }

    companion object {
        private val TAG = SandboxData::class.java.simpleName
    }
}
