package com.fendazo.sdk.modules.measurement.network.models

import com.fendazo.sdk.modules.measurement.models.record.EMeasurementMetaType

internal class MeasurementSandboxRequestData(
        measurementData: MeasurementRequestData
) : MeasurementRequestData(
        mPerson = measurementData.mPerson,
        mMeasurementMetaType = EMeasurementMetaType.SANDBOX,
        mAppGeneratedMeasurementId = measurementData.mAppGeneratedMeasurementId,
        sandboxData = measurementData.sandboxData,
        mAppliedSettings = measurementData.mAppliedSettings,
        mRhythmData = measurementData.mRhythmData
)
