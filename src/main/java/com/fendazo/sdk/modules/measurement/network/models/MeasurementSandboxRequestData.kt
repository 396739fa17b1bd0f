/*
 * Builds a sandbox request from an existing MeasurementRequestData by copying person, app id,
 * sandbox data, settings and rhythm data, and forcing the measurement type to SANDBOX.
 */
package com.fendazo.sdk.modules.measurement.network.models

import com.fendazo.sdk.modules.measurement.models.record.EMeasurementMetaType

class MeasurementSandboxRequestData(
        measurementData: MeasurementRequestData
) : MeasurementRequestData(
        person = measurementData.person,
        measurementType = EMeasurementMetaType.SANDBOX,
        appGeneratedId = measurementData.appGeneratedId,
        sandboxData = measurementData.sandboxData,
        generalSettings = measurementData.generalSettings,
        rhythmData = measurementData.rhythmData
)
