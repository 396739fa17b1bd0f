package de.fendazo.fendazo360.modules.payment

import com.fendazo.sdk.modules.payment.models.EConsumableType
import com.fendazo.sdk.modules.payment.network.models.ConsumableResponseData
import com.fendazo.sdk.modules.payment.network.models.SubscriptionResponseData
import com.fendazo.sdk.modules.user.models.VoucherSummary
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.modules.payment.models.consumable.Consumable
import de.fendazo.fendazo360.modules.payment.models.subscription.SubscriptionPaymentDetails
import de.fendazo.fendazo360.modules.tcc.storage.ConsumableDao
import java.util.Date

/**
 * Applies consumables and subscription state from a voucher summary.
 */
object VoucherSyncProcessor {

    private val tag: String = VoucherSyncProcessor::class.java.simpleName

    /**
     * Either the requested subscription is not active anymore
     * or the server did not return any data
     */
    private fun clearSubscription() {
        PremiumUtil.getInstance().paymentDetails = null
        DatabaseProvider.updateSubscriptionPaymentDetails(null)
    }

    /**
     * Delete all consumables from DB, then add those we can find in consumables
     */
    private fun syncConsumables(consumables: ArrayList<ConsumableResponseData>) {
        ConsumableDao.deleteAll()
        consumables.forEach {
            when (it.type) {
                EConsumableType.DOSSIER -> addDossierConsumable(it.id)
                EConsumableType.REPORTANALYZE -> addReportAnalyzeConsumable(it.id)
                else -> {}
            }
        }
    }

    /**
     * Add a dossier consumable to the database
     */
    private fun addDossierConsumable(id: String?) {
        if (null == id) {
            return
        }
        ConsumableDao.update(
            Consumable(
                id,
                EConsumableType.DOSSIER
            )
        )
    }

    /**
     * Add a report analyze consumable to the database
     */
    private fun addReportAnalyzeConsumable(id: String?) {
        if (null == id) {
            return
        }
        ConsumableDao.update(
            Consumable(
                id,
                EConsumableType.REPORTANALYZE
            )
        )
    }

    /**
     * Sync current Subscription state to the backends state
     */
    private fun applySubscription(subscription: SubscriptionResponseData?) {
        if (subscription == null) {
            clearSubscription()
            return
        }
        // Save details
        val currentDetails = SubscriptionPaymentDetails(
            subscription.id,
            subscription.type,
            subscription.remainingSeconds.toLong(),
            subscription.remainingRelativeDuration,
            Date().time
        )
        PremiumUtil.getInstance().paymentDetails = currentDetails
        // The user might already have details - replace them
        DatabaseProvider.updateSubscriptionPaymentDetails(currentDetails)
    }

    /**
     * Sync subscription and get consumables - wipe out all data if summary null
     */
    fun sync(voucherSummary: VoucherSummary?) {
        if (null != voucherSummary) {
            syncConsumables(voucherSummary.consumables)
            applySubscription(voucherSummary.subscription)
        } else {
            ConsumableDao.deleteAll()
            clearSubscription()
        }
    }
}
