/*
 * A single failure value shared by the five result interfaces listed after it.
 */
package de.fendazo.fendazo360.modules.payment.billing

object NetworkFailure : ConnectionResult, QueryPurchaseHistoryResult, QueryPurchasesResult, QuerySkuDetailsResult,
    ConsumePurchaseResult
