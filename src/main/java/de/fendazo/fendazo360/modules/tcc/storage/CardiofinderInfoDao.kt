/*
 * Saves and deletes CardiofinderInfo rows through the database helper's DAO. Any exception is
 * caught, so callers never see a failure; it is logged through HeartLog and recorded in
 * Crashlytics instead.
 */
package de.fendazo.fendazo360.modules.tcc.storage

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fendazo.sdk.core.util.HeartLog

import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.modules.tcc.models.CardiofinderInfo

object CardiofinderInfoDao {
    private val tag: String = CardiofinderInfoDao::class.java.simpleName

    /**
     * Resolved when the object is first accessed, so the database helper must be available by
     * then.
     */
    private val dao = DatabaseProvider.getDatabaseHelper().cardiofinderInfoDao

    fun save(info: CardiofinderInfo) {
        try {
            // Inserts the row, or updates the existing row with the same id.
            dao.createOrUpdate(info)
        } catch (e: Exception) {
            HeartLog.logThrowable(e)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun delete(info: CardiofinderInfo) {
        try {
            dao.delete(info)
        } catch (e: Exception) {
            HeartLog.logInfo(tag, Log.getStackTraceString(e))
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
