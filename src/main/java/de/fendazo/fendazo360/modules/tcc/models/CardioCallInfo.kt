/*
 * Persists the texts for a call screen in the ORMLite table cardioCall_info: a title, overlay
 * title and text, info text, an optional extra text, a button label and a phone number, with
 * optional links to a PdfReport and a Dossier. Because every constructor parameter has a default,
 * Kotlin also generates a no-argument constructor, which ORMLite needs to build rows it reads. The
 * same constructor properties are what @Parcelize writes to and reads from a Parcel.
 */
package de.fendazo.fendazo360.modules.tcc.models

import android.os.Parcelable

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import de.fendazo.fendazo360.modules.report.models.PdfReport
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier

import kotlinx.android.parcel.Parcelize

/**
 * Columns marked canBeNull = false are matched by non-null Kotlin types defaulting to empty
 * strings. The two foreign fields use foreignAutoRefresh, so ORMLite loads the referenced report
 * and dossier rows whenever this row is queried. mId is filled in by the database on insert and
 * stays 0 until then.
 */
@Parcelize
@DatabaseTable(tableName = "cardioCall_info")
class CardioCallInfo(
        @DatabaseField(columnName = "infoTitle", canBeNull = false)
        var mIfoTitle: String = "",

        @DatabaseField(columnName = "overlayTitle", canBeNull = false)
        var mOverlayTitle: String = "",

        @DatabaseField(columnName = "infoText", canBeNull = false)
        var mInfoText: String = "",

        @DatabaseField(columnName = "infoExtraText", canBeNull = true)
        var mInfoExtraText: String? = null,

        @DatabaseField(columnName = "overlayText", canBeNull = false)
        var mOverlayText: String = "",

        @DatabaseField(columnName = "phoneNumberButtonText", canBeNull = false)
        var mPhoneNumberButtonText: String = "",

        @DatabaseField(columnName = "phoneNumber", canBeNull = false)
        var mPhoneNumber: String = "",

        @DatabaseField(columnName = "report", canBeNull = true, foreign = true, foreignAutoRefresh = true)
        var mReport: PdfReport? = null,

        @DatabaseField(columnName = "dossier", canBeNull = true, foreign = true, foreignAutoRefresh = true)
        var mDossier: Dossier? = null,

        @DatabaseField(generatedId = true, columnName = "id")
        private var mId: Long = 0
) : Parcelable {

    companion object {
        private val CLASS_NAME = CardioCallInfo::class.java.simpleName
    }
}
