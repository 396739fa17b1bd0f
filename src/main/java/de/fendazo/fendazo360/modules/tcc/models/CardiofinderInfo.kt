/*
 * Persists, in the ORMLite table cardiofinder_info, a scheduled flag, a required info URL string,
 * an optional telecardiologist URL string, and optional auto-refreshed links to a PdfReport and a
 * Dossier. Defaults on all constructor parameters give ORMLite its no-argument constructor.
 * @Parcelize makes the object Parcelable from these same properties.
 */
package de.fendazo.fendazo360.modules.tcc.models

import android.os.Parcelable

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import de.fendazo.fendazo360.modules.report.models.PdfReport
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier

import java.net.URL

import kotlinx.android.parcel.Parcelize

@Parcelize
@DatabaseTable(tableName = "cardiofinder_info")
class CardiofinderInfo(
        @DatabaseField(columnName = "scheduled", canBeNull = false)
        var mScheduled: Boolean = false,

        @DatabaseField(columnName = "cardiofinder_url", canBeNull = false)
        var mCardiofinderInfoUrlString: String = "",

        @DatabaseField(columnName = "telecardiologist_url", canBeNull = true)
        var mTelecardiologistUrlString: String? = null,

        @DatabaseField(columnName = "report", canBeNull = true, foreign = true, foreignAutoRefresh = true)
        var mReport: PdfReport? = null,

        @DatabaseField(columnName = "dossier", canBeNull = true, foreign = true, foreignAutoRefresh = true)
        var mDossier: Dossier? = null,

        @DatabaseField(generatedId = true, columnName = "id")
        private var mId: Long = 0
) : Parcelable {

        /**
         * A URL object is built anew from the stored string on every read, and a malformed string
         * makes this getter throw MalformedURLException. Since the property has no backing field,
         * it is neither a database column nor part of the Parcel.
         */
        val mCardiofinderInfoUrl: URL
                get() = URL(mCardiofinderInfoUrlString)

        companion object {
                private val CLASS_NAME = CardiofinderInfo::class.java.simpleName
        }
}
