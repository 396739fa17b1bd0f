/*
 * Sealed outcomes of a purchase flow, so a when expression over them must cover each listed case.
 */
package de.fendazo.fendazo360.modules.payment.billing

import com.android.billingclient.api.Purchase

sealed interface BillingFlowResult {

    data class Success(val purchases: List<Purchase>) : BillingFlowResult

    object ItemAlreadyOwned : BillingFlowResult

    object ItemUnavailable : BillingFlowResult

    object Canceled : BillingFlowResult

}
