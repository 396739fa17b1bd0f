/*
 * Converts a String array into a JSONArray, keeping element order.
 */
package com.fendazo.sdk.core.extensions

import org.json.JSONArray

fun Array<String>.toJsonArray(): JSONArray {
    val jsonArray = JSONArray()
    forEach { element ->
        jsonArray.put(element)
    }
    return jsonArray
}
