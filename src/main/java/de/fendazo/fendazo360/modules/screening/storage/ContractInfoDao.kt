/*
 * Keeps one stored ContractInfo row and its linked RenewalInfo, using an ORMLite DAO taken from
 * the database helper when the singleton is first used. saveContractInfo replaces rather than
 * merges: it clears the current contract and renewal rows, saves the renewal data first so the new
 * contract can reference it, and then reads the stored row back. Read and write failures are
 * logged and swallowed, so callers get null instead of an exception.
 */
package de.fendazo.fendazo360.modules.screening.storage

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.j256.ormlite.dao.Dao
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.user.models.ContractInfoData
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.modules.screening.models.ContractInfo
import java.sql.SQLException

object ContractInfoDao {

    private val tag: String = ContractInfoDao::class.java.simpleName
    private var dao: Dao<ContractInfo, Long> = DatabaseProvider.getDatabaseHelper().contractInfoDao

    fun clear() {
        // Removes the row getContractInfo returns, then the renewal row through RenewalInfoDao; on
        // an empty table only the renewal step runs.
        getContractInfo()?.let { dao.delete(it) }
        RenewalInfoDao.deleteRenewalInfo()
    }

    fun getContractInfo(): ContractInfo? {
        try {
            val contractInfos = dao.queryForAll()
            // When there are several rows, only the first from queryForAll is returned; an empty
            // table gives null.
            return contractInfos.firstOrNull()
        } catch (exception: SQLException) {
            HeartLog.logThrowable(exception)
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
        return null
    }

    fun saveContractInfo(contractInfoData: ContractInfoData?): ContractInfo? {
        clear()
        val renewalInfo = RenewalInfoDao.saveRenewalInfo(contractInfoData?.renewalInfo)
        contractInfoData?.let {
            val _contractInfo = ContractInfo(
                contractInfoData.status,
                contractInfoData.finishUrl?.toString(),
                contractInfoData.confirmationUrl?.toString(),
                renewalInfo
            )
            update(_contractInfo)
        }
        return getContractInfo()
    }

    fun update(contractInfo: ContractInfo?) {
        try {
            dao.createOrUpdate(contractInfo)
        } catch (exception: SQLException) {
            HeartLog.logThrowable(exception)
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }
}
