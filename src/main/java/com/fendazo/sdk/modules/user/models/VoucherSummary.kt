package com.fendazo.sdk.modules.user.models

import com.fendazo.sdk.core.extensions.iterateJsonObjects
import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.payment.network.models.ConsumableResponseData
import com.fendazo.sdk.modules.payment.network.models.SubscriptionResponseData
import org.json.JSONArray
import org.json.JSONObject

/**
 * This class represents all voucher date
 * @property subscription this is the current subscription
 * @property consumables this is list of the ConsumableResponseData objects
 *
 * The objects of this class can be deserialized from json data and serialized to json data.
 * Deserialization [IJsonDeserializer]
 * Serialization [IJsonSerializable]
 */
class VoucherSummary(
    val subscription: SubscriptionResponseData?,
    val consumables: ArrayList<ConsumableResponseData>
) : IJsonSerializable {

    companion object : IJsonDeserializer<VoucherSummary> {

        private val tag = VoucherSummary::class.java.simpleName

        /**
         * Each of "subscription" and "consumables" is optional on its own, but not both. With no
         * consumables, a missing subscription makes the !! below throw, so the summary comes back
         * null.
         */
        override fun deserialize(rawData: JSONObject): VoucherSummary? {
            try {
                val subscriptionJson = rawData.optJSONObject("subscription")
                val subscription = subscriptionJson?.let {
                    // A subscription that fails to parse only yields null here. It still fails the
                    // summary when the consumables list is empty.
                    SubscriptionResponseData.deserialize(rawData.optJSONObject("subscription"))
                }

                val consumablesJson = rawData.optJSONArray("consumables")
                val consumables = ArrayList<ConsumableResponseData>()
                consumablesJson?.let {
                    for (jsonObject in consumablesJson.iterateJsonObjects()) {
                        // A single consumable that fails to parse makes the whole summary null.
                        consumables.add(ConsumableResponseData.deserialize(jsonObject)!!)
                    }
                }

                // Without consumables a subscription is required
                return if (consumables.isEmpty()) VoucherSummary(subscription!!, consumables) else VoucherSummary(subscription, consumables)
            } catch (e: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${VoucherSummary::class.java}")
                HeartLog.logThrowable(e)
            }

            return null
        }
    }

    override fun serialize(): JSONObject {
        val jsonObject = JSONObject()

        // A null subscription removes the key, and deserialize reads that back as null.
        jsonObject.put("subscription", subscription?.serialize())

        val consumablesJson = JSONArray()
        consumables.forEach {
            consumablesJson.put(it.serialize())
        }
        // Always written, as an empty array when there are no consumables.
        jsonObject.put("consumables", consumablesJson)

        return jsonObject
    }
}
