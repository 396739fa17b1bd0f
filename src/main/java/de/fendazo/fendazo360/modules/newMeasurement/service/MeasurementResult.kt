/*
 * Lists the outcomes of a measurement request. Success carries free or premium report data, and a
 * repeat request carries an app-generated id. The remaining cases are payload-free states for a
 * bad measurement, expired premium, and network or token failures.
 */
package de.fendazo.fendazo360.modules.newMeasurement.service

import com.fendazo.sdk.modules.measurement.network.models.FreeResponseReportData
import com.fendazo.sdk.modules.measurement.network.models.PremiumResponseReportData

sealed class MeasurementResult {
    data class ResultFree(val data: FreeResponseReportData) : MeasurementResult()
    data class ResultPremium(val data: PremiumResponseReportData) : MeasurementResult()
    object BadMeasurement : MeasurementResult()
    data class RepeatMeasurement(val appGeneratedMeasurementId: String) : MeasurementResult()
    object PremiumExpired : MeasurementResult()
    object NoInternet : MeasurementResult()
    object NetworkError : MeasurementResult()
    object AccessTokenError : MeasurementResult()
}
