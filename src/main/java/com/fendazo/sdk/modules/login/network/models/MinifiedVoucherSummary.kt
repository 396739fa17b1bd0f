/*
 * Turns a subscription id and a set of consumable names into a JSON object through serialize.
 */
package com.fendazo.sdk.modules.login.network.models

import com.fendazo.sdk.core.extensions.toJsonArray
import com.fendazo.sdk.core.models.IJsonSerializable
import org.json.JSONObject

class MinifiedVoucherSummary(
    private val subscriptionId: String?,
    private val consumables: Array<String>?) : IJsonSerializable {

    companion object {
        private val TAG = MinifiedVoucherSummary::class.java.simpleName
    }

    // Override

    override fun serialize(): JSONObject {
        val remap = JSONObject()
        // org.json's put removes the key when the value is null, so a null id or a null
        // consumables array leaves that field out of the object entirely.
        remap.put("subscriptionId", subscriptionId)
        remap.put("consumables", consumables?.toJsonArray())
        return remap
    }
}
