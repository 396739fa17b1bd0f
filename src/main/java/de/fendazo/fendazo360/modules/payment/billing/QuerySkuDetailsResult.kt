/*
 * SKU details query outcomes: Success with the product list, ItemUnavailable, or the shared
 * NetworkFailure object.
 */
package de.fendazo.fendazo360.modules.payment.billing

import com.android.billingclient.api.SkuDetails

sealed interface QuerySkuDetailsResult {

    data class Success(val products: List<SkuDetails>) : QuerySkuDetailsResult

    object ItemUnavailable : QuerySkuDetailsResult

}
