/*
 * Contract for building a T from a JSONObject; implementations may return null.
 */
package com.fendazo.sdk.core.models

import org.json.JSONObject

interface IJsonDeserializer<T> {
    fun deserialize(rawData: JSONObject): T?
}
