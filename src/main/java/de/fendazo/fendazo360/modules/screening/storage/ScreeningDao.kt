/*
 * Replaces the stored screening with the one from a screening response, cascading through contract
 * and renewal data. saveScreening first clears every Screening row and, through
 * ContractInfoDao.clear, the contract and renewal rows. It then saves the contract info so that
 * row can be attached to the new Screening before the Screening is written. A null response
 * therefore leaves all three tables cleared. Database errors are logged, sent to Crashlytics and
 * swallowed.
 */
package de.fendazo.fendazo360.modules.screening.storage

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.j256.ormlite.dao.Dao
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.payment.network.models.ScreeningResponseData
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.modules.screening.models.Screening
import java.sql.SQLException

object ScreeningDao {

    private val tag: String = ScreeningDao::class.java.simpleName
    private var dao: Dao<Screening, Long> = DatabaseProvider.getDatabaseHelper().screeningDao

    fun clear() {
        // Unlike the contract and renewal DAOs, this deletes every row, one at a time, before the
        // cascade into ContractInfoDao.
        getScreenings().forEach { screening -> dao.delete(screening) }
        ContractInfoDao.clear()
    }

    fun getScreenings(): List<Screening> {
        try {
            return dao.queryForAll()
        } catch (exception: SQLException) {
            HeartLog.logThrowable(exception)
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
        return emptyList()
    }

    fun saveScreening(screeningResponseData: ScreeningResponseData?) {
        clear()
        val contractInfo = ContractInfoDao.saveContractInfo(screeningResponseData?.contractInfo)
        screeningResponseData?.let {
            val screening = Screening(
                screeningResponseData.id,
                screeningResponseData.name,
                screeningResponseData.remainingSeconds,
                screeningResponseData.detailedInformation,
                screeningResponseData.dashboardImageUrl,
                screeningResponseData.displayName,
                contractInfo
            )
            update(screening)
        }
    }

    fun update(screening: Screening) {
        try {
            dao.createOrUpdate(screening)
        } catch (exception: SQLException) {
            HeartLog.logThrowable(exception)
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }
}
