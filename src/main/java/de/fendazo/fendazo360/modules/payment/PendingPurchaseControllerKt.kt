/*
 * Treats a purchase as consumable when its firstSku is listed in consumableProductIds.
 */
package de.fendazo.fendazo360.modules.payment

import com.android.billingclient.api.Purchase

import de.fendazo.fendazo360.modules.payment.extensions.firstSku

private fun Purchase.isListedConsumable(): Boolean {
    return consumableProductIds.contains(this.firstSku)
}

fun Purchase.isConsumablePurchase(): Boolean {
    return isListedConsumable()
}
