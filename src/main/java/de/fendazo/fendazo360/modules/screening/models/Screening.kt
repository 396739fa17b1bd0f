package de.fendazo.fendazo360.modules.screening.models

import android.os.Parcelable

import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import kotlinx.android.parcel.Parcelize

@DatabaseTable(tableName = "screening")
@Parcelize
class Screening(
    @DatabaseField(columnName = "screeningId", canBeNull = false) var mScreeningId: String = "",
    @DatabaseField(columnName = "name", canBeNull = false) var mName: String = "",
    @DatabaseField(columnName = "remainingSeconds") var mRemainingSeconds: Int = 0,
    @DatabaseField(columnName = "detailedInformation") var mDetailedInformation: String = "",
    @DatabaseField(columnName = "dashboardImageUrl") var mDashboardImageUrl: String? = null,
    @DatabaseField(columnName = "displayName") var mDisplayName: String? = null,
    @DatabaseField(columnName = "contractInfo", foreign = true, foreignAutoRefresh = true)
    var mContractInfo: ContractInfo? = null,
    @DatabaseField(columnName = "id", generatedId = true) var mId: Long = 0
) : Parcelable
