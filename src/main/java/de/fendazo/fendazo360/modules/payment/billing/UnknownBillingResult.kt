package de.fendazo.fendazo360.modules.payment.billing

import com.android.billingclient.api.BillingResult

/**
 * Result of a billing operation that none of the other result types covers,
 * carrying the name of the operation and the raw [BillingResult].
 */
data class UnknownBillingResult(val operationIdentifier: String, val billingResult: BillingResult) :
    ConnectionResult, BillingFlowResult, QueryPurchaseHistoryResult, QueryPurchasesResult, QuerySkuDetailsResult,
    ConsumePurchaseResult
