/*
 * Validates consumable purchases with the server and reads locally stored consumables by type. The
 * suspending validateConsumable maps a product id to an EConsumableType and builds a Base64
 * payload with buildValidationPayload. It then turns the callback-based private overload into a
 * coroutine result. That overload posts the request through HeartbeatsRequestHandler. When it
 * succeeds and the server returns an id, it writes a Consumable through ConsumableDao and reports
 * true.
 */
package de.fendazo.fendazo360.modules.payment.services

import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.modules.payment.models.EConsumableType
import com.fendazo.sdk.modules.payment.network.PostConsumableRequest
import com.fendazo.sdk.modules.payment.network.models.ConsumableRequestData
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.core.service.ABaseService
import de.fendazo.fendazo360.modules.payment.models.consumable.Consumable
import de.fendazo.fendazo360.modules.tcc.storage.ConsumableDao
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Provides functions to manipulate Consumables
 *
 */
object ConsumablesService : ABaseService() {
    private val tag: String = this::class.java.simpleName

    private fun validateConsumable(payload: String, type: EConsumableType, function: (Boolean) -> Unit) {
        val requestData = ConsumableRequestData(payload, type)

        val request = PostConsumableRequest(requestData)
        HeartbeatsRequestHandler.performRequest(request) { requestHandlingResult, response ->
            val consumableID = response?.getConsumableData()?.id

            // A SUCCESS result is not enough on its own. A null response or a missing consumable
            // id also yields false, and in that case nothing is written.
            if (requestHandlingResult == ERequestHandlingResult.SUCCESS && consumableID != null) {
                ConsumableDao.update(Consumable(consumableID, type))
                function(true)
            } else {
                function(false)
            }
        }
    }

    fun addReportAnalyzeConsumable() {
        ConsumableDao.deleteByType(EConsumableType.REPORTANALYZE)
    }

    fun addDossierConsumable() {
        ConsumableDao.deleteByType(EConsumableType.DOSSIER)
    }

    fun getDossierConsumableCount(): Int {
        // A null count from the DAO is reported as 0.
        return ConsumableDao.countByType(EConsumableType.DOSSIER) ?: 0
    }

    fun getReportAnalyzeConsumableCount(): Int {
        return ConsumableDao.countByType(EConsumableType.REPORTANALYZE) ?: 0
    }

    suspend fun validateConsumable(productId: String, purchaseToken: String): Boolean {
        val payload = buildValidationPayload(productId, purchaseToken)
        // Any product id other than these two returns false at once, and no request is sent.
        val type = when (productId) {
            "com.fendazo.preventicusheartbeats.analyze_report" -> EConsumableType.REPORTANALYZE
            "com.fendazo.heartbeats.create_dossier" -> EConsumableType.DOSSIER
            else -> return false
        }

        // Suspends until the request callback fires, then resumes with the Boolean it reports.
        return suspendCancellableCoroutine { continuation ->
            validateConsumable(payload, type) { success ->
                continuation.resume(success)
            }
        }
    }
}
