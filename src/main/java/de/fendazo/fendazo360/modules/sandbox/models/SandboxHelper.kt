/*
 * Turns a launching intent into sandbox referrer information. parseIntent first tries the central
 * action with a token extra, then the custom-scheme URI with query parameters. On failure it still
 * reports whatever referrer resolveReferrer can identify, so the caller can route back. The URI
 * form needs the expected scheme and host, a parseable REFERRER_URL and a TOKEN_ID, while birth
 * date and gender are optional and dropped when invalid. Each successful parse gets a fresh random
 * measurement token.
 */
package de.fendazo.fendazo360.modules.sandbox.models

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.user.models.EHumanGender
import de.fendazo.fendazo360.core.utils.DateUtil
import de.fendazo.fendazo360.modules.screening.storage.RenewalDisplayedInfoDao
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.UUID

@SuppressLint("SimpleDateFormat")
object SandboxHelper {
    private val actionStartMeasurement: String = "com.fendazo.heartbeats.START_MEASUREMENT_BY_GENERALI"

    private val scheme: String = "preventicusheartbeats"
    private val host: String = "measurementsandbox"

    private val paramTokenId: String = "TOKEN_ID"
    private val paramDob: String = "DOB"
    private val paramGender: String = "GENDER"
    private val paramReferrerUrl: String = "REFERRER_URL"

    // region Private functions

    private fun parseQueryReferrer(intent: Intent): SandboxReferrerInfo? {
        // If the intent carries the central action without a token extra, this yields CENTRAL, and
        // the URI query can still supply the token.
        val referrer = resolveReferrer(intent) ?: return null

        // No query
        if (intent.data == null)
            return null

        // Token not available
        val token = intent.data!!.getQueryParameter(paramTokenId) ?: return null

        // Dob
        val dobQueryStr: String? = intent.data!!.getQueryParameter(paramDob)
        val dob = if (dobQueryStr != null) {
            try {
                // The default SimpleDateFormat is lenient, so "1985-13-01" rolls over to
                // 1986-01-01 rather than failing. Text that cannot be parsed at all gives null.
                SimpleDateFormat("yyyy-MM-dd").parse(dobQueryStr)
            } catch (ignored: ParseException) {
                null
            }
        } else null

        val dobTime = if (dob != null) {
            val calendar = GregorianCalendar()
            calendar.time = dob
            calendar
        } else null

        // Only the year is kept, for example "1985-07-14" becomes 1985; a year that
        // DateUtil.isValidBirthYear rejects is discarded.
        var yearOfBirth: Int? = dobTime?.get(Calendar.YEAR)
        if (yearOfBirth != null && !DateUtil.isValidBirthYear(yearOfBirth))
            yearOfBirth = null

        // Gender
        var gender: EHumanGender? = null
        val genderStr = intent.data!!.getQueryParameter(paramGender)
        if (genderStr != null) {
            // The match is exact and case-sensitive, so "Male" or "m" leaves gender null.
            gender = when (genderStr) {
                "male" -> EHumanGender.MALE
                "female" -> EHumanGender.FEMALE
                else -> null
            }
        }

        // A new UUID is made on each call, so parsing the same intent twice gives infos that
        // compare unequal.
        return SandboxReferrerInfo(
            referrer,
            token,
            UUID.randomUUID().toString(),
            gender,
            yearOfBirth
        )
    }

    private fun parseCentralIntent(intent: Intent): SandboxReferrerInfo? {
        // Both the exact action and the TOKEN_ID extra are required; otherwise null, and
        // parseIntent falls through to URI parsing.
        if (actionStartMeasurement != intent.action) {
            return null
        }

        intent.getStringExtra(paramTokenId)?.let { tokenId ->
            return SandboxReferrerInfo(
                ESandboxReferrer.CENTRAL,
                tokenId,
                UUID.randomUUID().toString()
            )
        }

        return null
    }

    // endregion

    // region Public functions

    fun resolveReferrer(intent: Intent): ESandboxReferrer? {
        // The action is checked before any data, so the central action wins even when a sandbox
        // URI is attached.
        if (actionStartMeasurement == intent.action) {
            return ESandboxReferrer.CENTRAL
        }

        if (intent.data == null) {
            return null
        }

        if (intent.data!!.scheme != scheme) {
            return null
        }

        return when (intent.data!!.host) {
            host -> {
                val referrerUrlString = intent.data!!.getQueryParameter(paramReferrerUrl)
                val referrerUri = if (referrerUrlString != null) {
                    try {
                        Uri.parse(referrerUrlString)
                    } catch (e: Exception) {
                        HeartLog.logInfo(RenewalDisplayedInfoDao.tag, Log.getStackTraceString(e))
                        null
                    }
                } else null
                // Returns from resolveReferrer itself, so a missing or failed REFERRER_URL means
                // no referrer at all.
                if (referrerUri == null) return null

                ESandboxReferrer.GENERIC(mUri = referrerUri)
            }
            else -> null
        }
    }

    fun parseIntent(intent: Intent): SandboxParsingResult {
        // Central parsing is tried first; its referrer is always CENTRAL.
        parseCentralIntent(intent)?.let { referrerInfo ->
            return SandboxParsingResult(
                true,
                referrerInfo.mReferrer,
                referrerInfo
            )
        }

        parseQueryReferrer(intent)?.let { referrerInfo ->
            return SandboxParsingResult(
                true,
                referrerInfo.mReferrer,
                referrerInfo
            )
        }

        // The failure result still carries any resolvable referrer, which SandboxProcessor uses to
        // choose between alerting and an immediate callback.
        return SandboxParsingResult(
            false,
            resolveReferrer(intent),
            null
        )
    }

    // endregion
}
