/*
 * Builds a premium-short request from an existing MeasurementRequestData by copying every other
 * field unchanged; the source's own measurementType is ignored and PREMIUM_SHORT is used instead.
 */
package com.fendazo.sdk.modules.measurement.network.models

import com.fendazo.sdk.modules.measurement.models.record.EMeasurementMetaType

class MeasurementPremiumShortRequestData(
        measurementData: MeasurementRequestData
) : MeasurementRequestData(
        person = measurementData.person,
        measurementType = EMeasurementMetaType.PREMIUM_SHORT,
        appGeneratedId = measurementData.appGeneratedId,
        sandboxData = measurementData.sandboxData,
        generalSettings = measurementData.generalSettings,
        rhythmData = measurementData.rhythmData
)
