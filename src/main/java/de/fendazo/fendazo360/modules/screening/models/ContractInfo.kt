package de.fendazo.fendazo360.modules.screening.models

import android.os.Parcelable

import com.fendazo.sdk.modules.user.models.EStatus
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import kotlinx.android.parcel.Parcelize

@DatabaseTable(tableName = "contract_info")
@Parcelize
class ContractInfo(
    @DatabaseField(columnName = "status") var mStatus: EStatus? = null,
    @DatabaseField(columnName = "finishUrl") var mFinishUrlString: String? = null,
    @DatabaseField(columnName = "confirmationUrl") var mConfirmationUrlString: String? = null,
    @DatabaseField(columnName = "renewalInfo", foreign = true, foreignAutoRefresh = true)
    var mRenewalInfo: RenewalInfo? = null,
    @DatabaseField(columnName = "id", generatedId = true) var mId: Long = 0
) : Parcelable
