/*
 * Reads and deletes Consumable rows through an ORMLite Dao, loading every row and then filtering
 * by EConsumableType in memory. A failed read is logged and becomes null, so type lookups and
 * counts return null rather than an empty list.
 */
package de.fendazo.fendazo360.modules.tcc.storage

import android.util.Log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.j256.ormlite.dao.Dao
import com.fendazo.sdk.modules.payment.models.EConsumableType

import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.modules.payment.models.consumable.Consumable
import de.fendazo.sharedbase.utils.Log as SharedLog

import java.sql.SQLException

object ConsumableDao {
    private val tag: String = ConsumableDao::class.java.simpleName

    private var dao: Dao<Consumable, Long> = DatabaseProvider.getDatabaseHelper().consumableDao

    private val allConsumables: List<Consumable>?
        get() {
            try {
                return dao.queryForAll()
            } catch (e: SQLException) {
                SharedLog.error(tag, Log.getStackTraceString(e))
            }
            return null
        }

    /**
     * Deletes every consumable entity whose type is [eConsumableType].
     */
    fun deleteByType(eConsumableType: EConsumableType) {
        try {
            // If the read failed, this list is null, so nothing is deleted and no exception
            // reaches the catch below.
            val consumablesByType = getConsumablesByType(eConsumableType)
            if (consumablesByType != null) {
                for (consumable in consumablesByType) {
                    dao.delete(consumable)
                }
            }
        } catch (e: SQLException) {
            SharedLog.error(tag, Log.getStackTraceString(e))
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun deleteAll() {
        try {
            // Rows are deleted one at a time, and an SQLException stops the loop partway through.
            for (consumable in dao.queryForAll()) {
                dao.delete(consumable)
            }
        } catch (e: SQLException) {
            SharedLog.error(tag, Log.getStackTraceString(e))
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun getConsumablesByType(eConsumableType: EConsumableType): List<Consumable>? {
        val allConsumables = allConsumables
        return allConsumables?.filter { eConsumableType == it.mConsumableType }
    }

    fun countByType(eConsumableType: EConsumableType): Int? {
        val consumables = getConsumablesByType(eConsumableType)

        // Null means the read failed. This differs from 0, which means no row has the type.
        return consumables?.size
    }

    /**
     * Calls create, which inserts the consumable as a new row. An SQLException is logged and
     * recorded, and then the process ends through System.exit(0).
     */
    fun update(consumable: Consumable) {
        try {
            dao.create(consumable)
        } catch (e: SQLException) {
            SharedLog.error(tag, Log.getStackTraceString(e))
            FirebaseCrashlytics.getInstance().recordException(e)
            System.exit(0)
        }
    }
}
