/*
 * List helpers: one copies an ArrayList while swapping matching elements, the other serializes
 * each element into a JSONArray in order.
 */
package com.fendazo.sdk.core.extensions

import com.fendazo.sdk.core.models.IJsonSerializable
import org.json.JSONArray

/**
 * Leaves the receiver unchanged; for example, [1,2,3] with condition it > 1 and replacement 0
 * gives [1,0,0].
 */
fun <T> ArrayList<T>.replaceMatching(replacement: T, condition: (T) -> Boolean): ArrayList<T> {
    val newList = arrayListOf<T>().apply { addAll(this@replaceMatching) }
    newList.forEachIndexed { index, element ->
        if (condition(element)) {
            newList[index] = replacement
        }
    }
    return newList
}

fun <T: IJsonSerializable> ArrayList<T>.toJsonArray(): JSONArray {
    val jsonArray = JSONArray()
    forEach { element ->
        jsonArray.put(element.serialize())
    }
    return jsonArray
}
