/*
 * Immutable row data for a prevention program: id, display name, info text, kind (sharing or
 * screening) and divider flag. ServiceAdapterUtil fills the id with an empty string for the
 * screening row. Value equality and hashing cover every field, so two models built from the same
 * data compare equal.
 */
package de.fendazo.fendazo360.modules.login.ui.adapter.models

class AvailablePreventionProgramItemModel(
    val mId: String,
    val mName: String,
    val mInfo: String,
    val mType: EPreventionProgramType,
    val mShowDivider: Boolean
) {
    companion object {
        private val tag = AvailablePreventionProgramItemModel::class.java.simpleName
    }

    enum class EPreventionProgramType {
        SHARING,
        SCREENING
    }

    /**
     * Two models are equal only when all five fields match. A change in the info text alone, such
     * as a new remaining time, makes them unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvailablePreventionProgramItemModel) return false
        if (mId != other.mId) return false
        if (mName != other.mName) return false
        if (mInfo != other.mInfo) return false
        if (mType != other.mType) return false
        if (mShowDivider != other.mShowDivider) return false
        return true
    }

    /**
     * Combines the field hashes with the factor 31 in the same field order as equals. The divider
     * adds 1 or 0, so equal models always hash the same.
     */
    override fun hashCode(): Int {
        var result = mId.hashCode()
        result = 31 * result + mName.hashCode()
        result = 31 * result + mInfo.hashCode()
        result = 31 * result + mType.hashCode()
        result = 31 * result + (if (mShowDivider) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AvailablePreventionProgramItemModel(mId=$mId, mName=$mName, mInfo=$mInfo, mType=$mType, mShowDivider=$mShowDivider)"
    }
}
