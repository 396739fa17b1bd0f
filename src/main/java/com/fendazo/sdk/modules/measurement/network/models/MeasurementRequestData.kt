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
 * @param mPerson User associated with the measurement
 * @param mMeasurementMetaType   Intention of the measurement
 * @param mAppGeneratedMeasurementId  ID given to the measurement on client
 * @param sandboxData    Data for simulation purposes
 * @param mAppliedSettings    Applied camera settings
 * @param mRhythmData    Recorded rhythm data
 */
internal open class MeasurementRequestData(
        val mPerson: Person,
        val mMeasurementMetaType: EMeasurementMetaType,
        val mAppGeneratedMeasurementId: String,
        val sandboxData: SandboxData? = null,
        val mAppliedSettings: JSONObject,
        val mRhythmData: RhythmData = RhythmData()
) : IJsonSerializable {

    override fun serialize(): JSONObject {
        val json = JSONObject()

        val timestamp = mRhythmData.mTimestampCopy[0].toLong()
        val offsetString = DateUtils.getUtcOffsetString()

        json.put("person", mPerson.serialize())
        json.put("measurementType", mMeasurementMetaType.mSerializedName)
        json.put("measurementDate", timestamp)
        json.put("userTimeZoneAndOffset", offsetString)
        json.put("appGeneratedMeasurementId", mAppGeneratedMeasurementId)
        json.put("rhythm", mRhythmData.serialize())

        json.put("appliedCameraSettings", mAppliedSettings)

        sandboxData?.also {
            json.put("sandboxData", it.serialize())
        }

        return json
    }

}
