/*
 * Purchase history query outcomes: Success wraps the history records, and the shared
 * NetworkFailure object also implements this interface.
 */
package de.fendazo.fendazo360.modules.payment.billing

import com.android.billingclient.api.PurchaseHistoryRecord

sealed interface QueryPurchaseHistoryResult {

    data class Success(val purchaseHistory: List<PurchaseHistoryRecord>) : QueryPurchaseHistoryResult

}
