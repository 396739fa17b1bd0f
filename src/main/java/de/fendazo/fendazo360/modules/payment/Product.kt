/*
 * Wraps a SkuDetails and reads its price and sku into fields when built; equality, hashing and
 * text depend on the wrapped SkuDetails alone.
 */
package de.fendazo.fendazo360.modules.payment

import com.android.billingclient.api.SkuDetails

class Product(val skuDetails: SkuDetails) {
    val price = skuDetails.price
    val sku = skuDetails.sku

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Product) return false
        // Price and sku are not compared separately, since both come from skuDetails.
        if (skuDetails != other.skuDetails) return false
        return true
    }

    override fun hashCode(): Int {
        return skuDetails.hashCode()
    }

    override fun toString(): String {
        return "Product(skuDetails=$skuDetails)"
    }
}
