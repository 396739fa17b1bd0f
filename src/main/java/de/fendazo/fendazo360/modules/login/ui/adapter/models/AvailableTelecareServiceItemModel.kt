/*
 * Immutable data for a telecare consumable row: how many are available, which service type, and
 * whether a divider follows. The nested enum turns each service type into its localized
 * description. Equality and hashing cover all three fields.
 */
package de.fendazo.fendazo360.modules.login.ui.adapter.models

import com.fendazo.sdk.core.util.exhaustive
import de.fendazo.fendazo360.core.wording.models.SyncIds

class AvailableTelecareServiceItemModel(
    val mCount: Int,
    val mType: ETelecareServiceType,
    val mShowDivider: Boolean
) {
    companion object {
        private val tag = AvailableTelecareServiceItemModel::class.java.simpleName
    }

    enum class ETelecareServiceType {
        DOSSIER,
        REPORT_ANALYZE;

        /**
         * Each constant maps to its own SyncIds key, and the localized text is read at call time.
         * A new constant therefore needs its own branch in this when.
         */
        fun getMTelecareDescription(): String =
            (when (this) {
                DOSSIER -> SyncIds.USER_DATA_SCREEN_TELECARE_SERVICE_DOSSIER
                REPORT_ANALYZE -> SyncIds.USER_DATA_SCREEN_TELECARE_SERVICE_REPORT_ANALYZE
            }).exhaustive.getLocalizedText()
    }

    /**
     * Equal only when count, type and divider flag all match, so a changed count makes the models
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AvailableTelecareServiceItemModel) return false
        if (mCount != other.mCount) return false
        if (mType != other.mType) return false
        if (mShowDivider != other.mShowDivider) return false
        return true
    }

    /**
     * Uses the same fields and order as equals, combined with the factor 31. The divider adds 1 or
     * 0.
     */
    override fun hashCode(): Int {
        var result = mCount.hashCode()
        result = 31 * result + mType.hashCode()
        result = 31 * result + (if (mShowDivider) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AvailableTelecareServiceItemModel(mCount=$mCount, mType=$mType, mShowDivider=$mShowDivider)"
    }
}
