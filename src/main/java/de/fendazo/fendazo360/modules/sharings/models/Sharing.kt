/*
 * Holds one sharing row. ORMLite maps it to the "sharings" table, and Parcelize lets it travel
 * inside Android bundles and intents. The mId column is the primary key, so SharingDao's
 * createOrUpdate finds existing rows by it.
 */
package de.fendazo.fendazo360.modules.sharings.models

import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import kotlinx.android.parcel.Parcelize

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * and callers can fill the fields later.
 */
@StabilityInferred(parameters = 0)
@DatabaseTable(tableName = "sharings")
@Parcelize
class Sharing(
    @DatabaseField(columnName = "name", canBeNull = false) var mName: String = "",
    @DatabaseField(columnName = "remainingSeconds", canBeNull = false) var mRemainingSeconds: Int = 0,
    @DatabaseField(
        columnName = "detailedInformation",
        canBeNull = false
    ) var mDetailedInformation: String = "",
    @DatabaseField(
        columnName = "id", canBeNull = true, id = true
    ) var mId: String = "", @DatabaseField(columnName = "active") var mActive: Boolean = false
) : Parcelable {

    companion object {
        private val simpleClassName = Sharing::class.java.simpleName
    }
}
