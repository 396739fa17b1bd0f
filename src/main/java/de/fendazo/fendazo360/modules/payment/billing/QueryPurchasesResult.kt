/*
 * Purchases query outcomes: Success wraps the purchase list, and NetworkFailure also implements
 * this interface.
 */
package de.fendazo.fendazo360.modules.payment.billing

import com.android.billingclient.api.Purchase

sealed interface QueryPurchasesResult {

    data class Success(val purchases: List<Purchase>) : QueryPurchasesResult

}
