/*
 * Stores a single RenewalDisplayedInfo row, which is read back as the first row and written by
 * wiping the table and inserting the new value. Any exception is logged to HeartLog only and
 * results in null or a skipped write.
 */
package de.fendazo.fendazo360.modules.screening.storage

import com.j256.ormlite.dao.Dao
import com.fendazo.sdk.core.util.HeartLog
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.modules.screening.models.RenewalDisplayedInfo

object RenewalDisplayedInfoDao {

    val tag = RenewalDisplayedInfoDao::class.java.simpleName
    private var dao: Dao<RenewalDisplayedInfo, Long> = DatabaseProvider.getDatabaseHelper().renewalDisplayedInfoDao

    fun getDisplayedInfo(): RenewalDisplayedInfo? {
        return try {
            val findAll = dao.queryForAll()
            findAll?.firstOrNull()
        } catch (exception: Exception) {
            HeartLog.logThrowable(exception)
            null
        }
    }

    // Removes all stored entries before saving the new one
    fun replaceDisplayedInfo(renewalDisplayedInfo: RenewalDisplayedInfo?) {
        try {
            val findAll = dao.queryForAll()
            // If the delete throws, createOrUpdate is skipped and the table stays as it was.
            findAll?.let { dao.delete(it) }
            dao.createOrUpdate(renewalDisplayedInfo)
        } catch (exception: Exception) {
            HeartLog.logThrowable(exception)
        }
    }
}
