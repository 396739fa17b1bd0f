/*
 * Converts a summary made of one optional screening response, a list of sharings and a list of
 * screening alerts to and from org.json objects. The companion deserializer reads the "screening"
 * object and the "sharings" and "alerts" arrays, and hands each element to its own type's
 * deserialize. serialize writes the same three keys back. Any exception while parsing is logged
 * and yields null rather than a partial summary.
 */
package com.fendazo.sdk.modules.user.models

import com.fendazo.sdk.core.extensions.iterateJsonObjects
import com.fendazo.sdk.core.models.IJsonDeserializer
import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.payment.network.models.ScreeningResponseData
import com.fendazo.sdk.modules.payment.network.models.SharingsResponseData
import com.fendazo.sdk.modules.screening.model.ScreeningAlert
import org.json.JSONArray
import org.json.JSONObject

class ModesSummary(val screening: ScreeningResponseData?, val sharings: ArrayList<SharingsResponseData>, val alerts: ArrayList<ScreeningAlert>): IJsonSerializable {
    companion object: IJsonDeserializer<ModesSummary> {
        private val className = ModesSummary::class.java.simpleName

        override fun deserialize(rawData: JSONObject): ModesSummary? {
            try {
                val rawScreening = rawData.optJSONObject("screening")
                // An absent or non-object "screening" value gives a null screening, but a present
                // object that its deserializer rejects throws through !! and fails the whole
                // summary.
                val screening: ScreeningResponseData? = if (rawScreening != null) ScreeningResponseData.deserialize(rawScreening)!! else null

                val sharingsArray = rawData.optJSONArray("sharings")
                val sharings = ArrayList<SharingsResponseData>()
                val alertsArray = rawData.optJSONArray("alerts")
                val alerts = ArrayList<ScreeningAlert>()

                // A missing "sharings" array leaves the list empty, while a single element that
                // fails to deserialize aborts the entire summary through !!.
                sharingsArray?.iterateJsonObjects()?.forEach {
                    val measurement: SharingsResponseData = SharingsResponseData.deserialize(it)!!
                    sharings.add(measurement)
                }

                // Alerts follow the same rule: a missing array gives an empty list, and one bad
                // alert makes the method return null.
                alertsArray?.iterateJsonObjects()?.forEach {
                    val alert: ScreeningAlert = ScreeningAlert.deserialize(it)!!
                    alerts.add(alert)
                }

                return ModesSummary(
                    screening,
                    sharings,
                    alerts
                )
            }
            catch (exception: Exception) {
                HeartLog.instance.logInfo("Couldn't deserialize ${ModesSummary::class.java}")
                HeartLog.logThrowable(exception)
                return null
            }
        }
    }

    override fun serialize(): JSONObject {
        val json = JSONObject()
        // With a null screening, put drops the key, so deserialize reads the missing key back as
        // null.
        json.put("screening", screening?.serialize())

        // The arrays are always written, even when empty, so the output always carries both keys.
        val sharingsArray = JSONArray()
        sharings.forEach {
            sharingsArray.put(it.serialize())
        }
        json.put("sharings", sharingsArray)

        val alertsArray = JSONArray()
        alerts.forEach {
            alertsArray.put(it.serialize())
        }
        json.put("alerts", alertsArray)

        return json
    }
}
