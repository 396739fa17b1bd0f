package de.fendazo.fendazo360.modules.screening.models

import com.fendazo.sdk.modules.user.models.ERenewalActions
import com.j256.ormlite.field.DataType
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

import java.util.Date

@DatabaseTable(tableName = "renewal_displayed_info")
class RenewalDisplayedInfo(
    @DatabaseField(columnName = "screeningId") var mScreeningId: String? = null,
    @DatabaseField(columnName = "renewalActions") var mERenewalActions: ERenewalActions? = null,
    @DatabaseField(columnName = "lastDisplayDate", dataType = DataType.DATE_LONG) var mLastDisplayDate: Date = Date(),
    @DatabaseField(columnName = "id", generatedId = true) var mId: Long = 0
)
