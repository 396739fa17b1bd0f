/*
 * Builds the Base64 JSON payload that ConsumablesService sends to validate a purchase.
 */
package de.fendazo.fendazo360.modules.payment.services

import android.util.Base64
import org.json.JSONObject

fun buildValidationPayload(productId: String, purchaseToken: String): String {
    val json = JSONObject().apply {
        put("packageName", "com.fendazo.heartbeats")
        put("productId", productId)
        put("token", purchaseToken)
    }
    // NO_WRAP keeps the encoded payload on one line with no line breaks.
    return Base64.encodeToString(json.toString().toByteArray(), Base64.NO_WRAP)
}
