/*
 * Keeps the local sharings table in step with a list of SharingsResponseData. syncSharings clears
 * every stored row through deleteAll, then converts each response item into a Sharing and stores
 * it with saveSharing. SQLExceptions from reading and saving are logged and sent to Crashlytics
 * instead of being thrown.
 */
package de.fendazo.fendazo360.modules.sharings.storage

import androidx.compose.runtime.internal.StabilityInferred

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.j256.ormlite.dao.Dao
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.payment.network.models.SharingsResponseData

import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.modules.sharings.models.Sharing

import java.sql.SQLException

@StabilityInferred(parameters = 0)
object SharingDao {

    private val simpleClassName = SharingDao::class.java.simpleName

    private var sharingsDao: Dao<Sharing, String> =
        DatabaseProvider.getDatabaseHelper().sharingDao

    /**
     * Deletes row by row from what getAllSharings returns. If that read fails, the list is empty
     * and nothing is deleted.
     */
    fun deleteAll() {
        for (sharing in getAllSharings()) {
            sharingsDao.delete(sharing)
        }
    }

    fun getAllSharings(): List<Sharing> {
        return try {
            sharingsDao.queryForAll()
        } catch (e: SQLException) {
            HeartLog.logThrowable(e)
            FirebaseCrashlytics.getInstance().recordException(e)
            emptyList()
        }
    }

    /**
     * A null list clears the table and saves nothing, which ends the same way as an empty list.
     */
    fun syncSharings(sharings: List<SharingsResponseData>?) {
        deleteAll()

        val sharingList = sharings?.map {
            Sharing(
                it.name,
                it.remainingSeconds,
                it.detailedInformation,
                it.id,
                it.isActive
            )
        }

        sharingList?.forEach {
            saveSharing(it)
        }
    }

    fun saveSharing(sharing: Sharing) {
        try {
            sharingsDao.createOrUpdate(sharing)
        } catch (e: SQLException) {
            HeartLog.logThrowable(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
