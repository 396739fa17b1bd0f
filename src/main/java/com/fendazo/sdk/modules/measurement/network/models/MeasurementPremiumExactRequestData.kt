/*
 * Builds a premium-exact request from an existing MeasurementRequestData by copying person, app
 * id, sandbox data, settings and rhythm data, and replacing only the measurement type with
 * PREMIUM_EXACT.
 */
package com.fendazo.sdk.modules.measurement.network.models

import com.fendazo.sdk.modules.measurement.models.record.EMeasurementMetaType

class MeasurementPremiumExactRequestData(
        measurementData: MeasurementRequestData
) : MeasurementRequestData(
        person = measurementData.person,
        measurementType = EMeasurementMetaType.PREMIUM_EXACT,
        appGeneratedId = measurementData.appGeneratedId,
        sandboxData = measurementData.sandboxData,
        generalSettings = measurementData.generalSettings,
        rhythmData = measurementData.rhythmData
)
