/*
 * Unwraps nullable fields of SDK network responses. A missing value becomes an
 * IllegalStateException that names the response class, so callers get either non-null data or an
 * immediate error.
 */
package de.fendazo.fendazo360.modules.newMeasurement.extensions

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.models.ISerializableEnum
import com.fendazo.sdk.modules.measurement.network.MeasurementFreeResponse
import com.fendazo.sdk.modules.measurement.network.MeasurementPremiumResponse
import com.fendazo.sdk.modules.measurement.network.models.FreeResponseReportData
import com.fendazo.sdk.modules.measurement.network.models.PremiumResponseReportData
import com.fendazo.sdk.modules.reports.network.PutReportResponse
import com.fendazo.sdk.modules.reports.network.models.ReportResponseData

/**
 * The elvis throws instead of supplying a default, so a null reportData fails here at the call
 * site rather than later.
 */
fun MeasurementFreeResponse.requireFreeReportData(): FreeResponseReportData = reportData
    ?: throw IllegalStateException("${MeasurementFreeResponse::class.java.simpleName} has null value for field reportData.")

fun MeasurementPremiumResponse.requirePremiumReportData(): PremiumResponseReportData = reportData
    ?: throw IllegalStateException("${MeasurementPremiumResponse::class.java.simpleName} has null value for field reportData.")

fun PutReportResponse.requireReportData(): ReportResponseData {
    return reportData ?: throw IllegalStateException("${PutReportResponse::class.java.simpleName} has null value for field mData.")
}

/**
 * The type bounds restrict RESULT_ENUM to enums that also implement ISerializableEnum.
 */
fun <RESULT_ENUM> BaseResponse<RESULT_ENUM>.requireResult(): RESULT_ENUM where
        RESULT_ENUM : Enum<RESULT_ENUM>,
        RESULT_ENUM : ISerializableEnum {
    return result
        ?: throw IllegalStateException("${javaClass.simpleName} has null value for mErrorCode.")
}
