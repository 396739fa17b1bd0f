/*
 * Holds one sandbox session's referrer, external token, per-parse generated measurement token and
 * optional gender and birth year, with value equality over all five fields.
 */
package de.fendazo.fendazo360.modules.sandbox.models

import com.fendazo.sdk.modules.sandbox.SandboxData
import com.fendazo.sdk.modules.user.models.EHumanGender

class SandboxReferrerInfo(
    val mReferrer: ESandboxReferrer,
    val mToken: String,
    private var mGeneratedMeasurementToken: GeneratedMeasurementToken,
    private val mGender: EHumanGender? = null,
    private val mYearOfBirth: Int? = null
) {
    companion object {
        @Suppress("unused")
        private val tag = SandboxReferrerInfo::class.java.simpleName
    }

    /**
     * Only the external token reaches the SDK's SandboxData; the generated token, gender and birth
     * year are not passed on here.
     */
    fun toSandboxData() = SandboxData(
        mToken
    )

    // region Equality

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SandboxReferrerInfo) return false

        if (mReferrer != other.mReferrer) return false
        if (mToken != other.mToken) return false
        // The generated token is a fresh UUID on each parse, so infos from separate parses of one
        // intent are never equal.
        if (mGeneratedMeasurementToken != other.mGeneratedMeasurementToken) return false
        if (mGender != other.mGender) return false
        return mYearOfBirth == other.mYearOfBirth
    }

    /**
     * Combines fields with multiplier 31 in the same order as equals; a null gender or year
     * contributes 0, and the year adds its numeric value directly.
     */
    override fun hashCode(): Int {
        var result = mReferrer.hashCode()
        result = 31 * result + mToken.hashCode()
        result = 31 * result + mGeneratedMeasurementToken.hashCode()
        result = 31 * result + (mGender?.hashCode() ?: 0)
        result = 31 * result + (mYearOfBirth ?: 0)
        return result
    }

    // endregion

    // region Debug

    override fun toString(): String {
        return "SandboxReferrerInfo(mReferrer=$mReferrer, mToken=$mToken, mGeneratedMeasurementToken=$mGeneratedMeasurementToken, mGender=$mGender, mYearOfBirth=$mYearOfBirth)"
    }

    // endregion
}
