package de.fendazo.fendazo360.modules.screening.models

import android.os.Parcelable

import com.fendazo.sdk.modules.user.models.ERenewalActions
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import kotlinx.android.parcel.Parcelize

@DatabaseTable(tableName = "renewal_info")
@Parcelize
class RenewalInfo(
    @DatabaseField(columnName = "renewalTitle") var mRenewalTitle: String = "",
    @DatabaseField(columnName = "renewalText") var mRenewalText: String = "",
    @DatabaseField(columnName = "renewalActions") var mRenewalActions: ERenewalActions? = null,
    @DatabaseField(columnName = "renewalUrl") var mRenewalUrlString: String = "",
    @DatabaseField(columnName = "id", generatedId = true) var mId: Long = 0
) : Parcelable
