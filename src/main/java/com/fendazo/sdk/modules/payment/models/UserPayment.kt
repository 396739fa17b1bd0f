/*
 * Turns the user's payment records from a JSON response into typed Kotlin objects. UserPayment is
 * a sealed hierarchy with one subclass per payment type, and each carries an id and its creation
 * and expiry dates. parseUserPayments reads the "payments" array and parses the shared fields of
 * each entry. It then picks a subclass from the "type" string, and the dossier and report types
 * take their status from parseAnalyzeStatus. An entry that fails to parse is skipped, so the
 * result keeps the input order minus the dropped entries.
 */
package com.fendazo.sdk.modules.payment.models

import android.util.Log

import com.fendazo.sdk.core.extensions.parseDate
import com.fendazo.sdk.core.util.getJsonObjectOrNull
import com.fendazo.sdk.core.util.getStringOrNull

import java.util.Date

import org.json.JSONObject

/**
 * Details of a payment for the current user
 */
sealed class UserPayment {
    /**
     * Every subclass overrides this field, so callers can check expiry without matching on the
     * subclass.
     */
    abstract val expiresAt: Date

    /** User has a freemium subscription */
    data class Freemium(
        val id: String,
        val createdAt: Date,
        override val expiresAt: Date,
    ) : UserPayment()

    /**
     * Same fields as Freemium; only the "type" string in the JSON decides which class is built.
     */
    data class OneYear(
        val id: String,
        val createdAt: Date,
        override val expiresAt: Date,
    ) : UserPayment()

    data class OneMonth(
        val id: String,
        val createdAt: Date,
        override val expiresAt: Date,
    ) : UserPayment()

    /** A screening payment */
    data class Screening(
        val id: String,
        val createdAt: Date,
        override val expiresAt: Date,
        val voucher: String?,
        val name: String,
        val isSpecialCare: Boolean,
    ) : UserPayment()

    /**
     * dossierId may be null, since the parser reads it with getStringOrNull, while status must be
     * present.
     */
    data class Dossier(
        val id: String,
        val createdAt: Date,
        override val expiresAt: Date,
        val dossierId: String?,
        val status: AnalyzeStatus,
    ) : UserPayment()

    /** One report analysis, optionally referring to a report by [reportId] */
    data class ReportAnalyze(
        val id: String,
        val createdAt: Date,
        override val expiresAt: Date,
        val reportId: String?,
        val status: AnalyzeStatus,
    ) : UserPayment()

    /**
     * The doc comments describe the lifecycle Open, then Pending, then Analyzed.
     */
    enum class AnalyzeStatus {
        /** Payment has not been used so far */
        Open,

        /** Report has been uploaded, analysis is pending */
        Pending,

        /** Analysis is complete, view report for results */
        Analyzed,
    }
}

/**
 * Matching is exact and case sensitive, so "Open" throws. The caller catches that and drops the
 * whole payment.
 */
private fun parseAnalyzeStatus(value: String): UserPayment.AnalyzeStatus =
    when (value) {
        "open" -> UserPayment.AnalyzeStatus.Open
        "pending" -> UserPayment.AnalyzeStatus.Pending
        "analyzed" -> UserPayment.AnalyzeStatus.Analyzed
        else -> throw IllegalArgumentException("Could not parse payment analyze status with value: $value")
    }

/**
 * Parse array of user payments
 *
 * Payment type specific details are parsed according to [ESubscriptionType] and
 * [EConsumableType]. However, if parsing the details for a user payment fails, it is silently
 * ignored (but will produce a WARN level log output)
 */
internal fun JSONObject.parseUserPayments(): List<UserPayment> {
    val payments = mutableListOf<UserPayment>()
    // This sits outside the per-entry try. A missing or non-array "payments" key throws a
    // JSONException to the caller instead of returning an empty list.
    val paymentsJson = getJSONArray("payments")
    for (i in 0 until paymentsJson.length()) {
        // The try covers one entry at a time, so a malformed item loses only itself and the loop
        // goes on.
        val payment = try {
            val json = paymentsJson.getJSONObject(i)
            val id = json.getString("id")
            val createdAt = json.getString("createdAt").let {
                // The pattern needs whole seconds and an ISO offset such as +02:00. A null result
                // is turned into an exception, which discards the entry.
                it.parseDate("yyyy-MM-dd'T'HH:mm:ssXXX")
                    ?: throw IllegalArgumentException("Illegal date format: $it")
            }
            val expiresAt = json.getString("expiresAt").let {
                it.parseDate("yyyy-MM-dd'T'HH:mm:ssXXX")
                    ?: throw IllegalArgumentException("Illegal date format: $it")
            }
            // Dates are parsed before the type is looked at. A bad date therefore drops even an
            // entry whose type is known.
            when (val type = json.getString("type")) {
                "oneYear" -> UserPayment.OneYear(
                    id = id,
                    createdAt = createdAt,
                    expiresAt = expiresAt,
                )
                "freemium" -> UserPayment.Freemium(
                    id = id,
                    createdAt = createdAt,
                    expiresAt = expiresAt,
                )
                "oneMonth" -> UserPayment.OneMonth(
                    id = id,
                    createdAt = createdAt,
                    expiresAt = expiresAt,
                )
                "screening" -> {
                    // A missing "screening" object skips the entry through continue, with no
                    // warning logged, unlike the other failures.
                    val screeningJson = json.getJsonObjectOrNull("screening") ?: continue
                    UserPayment.Screening(
                        id = id,
                        createdAt = createdAt,
                        expiresAt = expiresAt,
                        voucher = screeningJson.getStringOrNull("voucher"),
                        name = screeningJson.getString("name"),
                        isSpecialCare = screeningJson.getBoolean("isSpecialCare"),
                    )
                }
                "dossier" -> {
                    val dossier = json.getJsonObjectOrNull("dossier") ?: continue
                    UserPayment.Dossier(
                        id = id,
                        createdAt = createdAt,
                        expiresAt = expiresAt,
                        dossierId = dossier.getStringOrNull("id"),
                        status = parseAnalyzeStatus(dossier.getString("status")),
                    )
                }
                "reportAnalyze" -> {
                    val reportAnalyze = json.getJsonObjectOrNull("reportAnalyze") ?: continue
                    UserPayment.ReportAnalyze(
                        id = id,
                        createdAt = createdAt,
                        expiresAt = expiresAt,
                        reportId = reportAnalyze.getStringOrNull("id"),
                        status = parseAnalyzeStatus(reportAnalyze.getString("status")),
                    )
                }
                else -> throw IllegalArgumentException("Unknown user payment type: $type")
            }
        } catch (e: Exception) {
            // Only the exception message is logged, not the entry's id or index.
            Log.w("UserPayments", "Unable to parse user payment: ${e.message}")
            null
        }
        // The payment is null only when the catch branch ran.
        if (payment != null) {
            payments += payment
        }
    }
    return payments
}
