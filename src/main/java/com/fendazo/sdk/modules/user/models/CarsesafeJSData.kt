/*
 * Models a kotlinx-serialized message: a required EJSMessage tag and an optional JSON payload,
 * null when the key is absent.
 */
package com.fendazo.sdk.modules.user.models

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class CarsesafeJSData(
    val message: EJSMessage,
    val data: JsonObject? = null
) {

    enum class EJSMessage {
        MSG_SUCCESS,
        MSG_SHARE_PDF,
        MSG_CLOSE,
        MSG_CANCELLED
    }

    companion object
}
