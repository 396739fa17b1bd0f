/*
 * Keeps one stored RenewalInfo row: saveRenewalInfo deletes the current row, builds a RenewalInfo
 * from the incoming data with its URL stored as text, writes it and reads the table back.
 * ContractInfoDao calls it when saving and clearing contract data, and attaches the returned row
 * to the new contract. SQLExceptions from reads and writes are logged, reported to Crashlytics and
 * swallowed.
 */
package de.fendazo.fendazo360.modules.screening.storage

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.j256.ormlite.dao.Dao
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.user.models.RenewalInfoData
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.modules.screening.models.RenewalInfo
import java.sql.SQLException

object RenewalInfoDao {

    private val tag: String = RenewalInfoDao::class.java.simpleName
    private var dao: Dao<RenewalInfo, Long> = DatabaseProvider.getDatabaseHelper().renewalInfoDao

    fun deleteRenewalInfo() {
        getRenewalInfo()?.let {
            dao.delete(it)
        }
    }

    fun getRenewalInfo(): RenewalInfo? {
        try {
            val renewalInfos = dao.queryForAll()
            // firstOrNull gives null for an empty table and ignores any extra rows.
            return renewalInfos.firstOrNull()
        } catch (exception: SQLException) {
            HeartLog.logThrowable(exception)
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
        return null
    }

    fun saveRenewalInfo(renewalInfoData: RenewalInfoData?): RenewalInfo? {
        deleteRenewalInfo()
        renewalInfoData?.let {
            val _renewalInfo = RenewalInfo(
                renewalInfoData.renewalTitle,
                renewalInfoData.renewalText,
                renewalInfoData.renewalActions,
                renewalInfoData.renewalUrl.toString()
            )
            updateRenewalInfo(_renewalInfo)
        }
        // Reading back returns what is actually stored rather than the built object, for example
        // null after null input on a table that held one row, or after a failed write on an empty
        // table.
        return getRenewalInfo()
    }

    fun updateRenewalInfo(renewalInfo: RenewalInfo?) {
        try {
            dao.createOrUpdate(renewalInfo)
        } catch (exception: SQLException) {
            HeartLog.logThrowable(exception)
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }
}
