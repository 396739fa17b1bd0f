package com.fendazo.sdk.modules.measurement.network.models

import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.core.util.DateUtils
import com.fendazo.sdk.modules.measurement.models.record.EMeasurementMetaType
import com.fendazo.sdk.modules.measurement.models.record.RhythmData
import com.fendazo.sdk.modules.sandbox.SandboxData
import com.fendazo.sdk.modules.user.models.Person
import org.json.JSONObject

/**
 * Bundles all data needed for a measurement request.
 *
 * @param person User associated with the measurement
 * @param measurementType   Intention of the measurement
 * @param appGeneratedId  ID given to the measurement on client
 * @param sandboxData    Data for simulation purposes
 * @param generalSettings    Applied camera settings
 * @param rhythmData    Recorded rhythm data
 */
open class MeasurementRequestData(
        val person: Person,
        val measurementType: EMeasurementMetaType,
        val appGeneratedId: String,
        val sandboxData: SandboxData? = null,
        val generalSettings: JSONObject,
        val rhythmData: RhythmData = RhythmData()
) : IJsonSerializable {

    override fun serialize(): JSONObject {
        val json = JSONObject()

        val timestamp = rhythmData.getTimes()[0].toLong()
        val offsetString = DateUtils.utcOffsetString

        json.put("person", person.serialize())
        json.put("measurementType", measurementType.mSerializedName)
        json.put("measurementDate", timestamp)
        json.put("userTimeZoneAndOffset", offsetString)
        json.put("appGeneratedMeasurementId", appGeneratedId)
        json.put("rhythm", rhythmData.serialize())

        json.put("appliedCameraSettings", generalSettings)

        sandboxData?.also {
            json.put("sandboxData", it.serialize())
        }

        return json
    }

}
