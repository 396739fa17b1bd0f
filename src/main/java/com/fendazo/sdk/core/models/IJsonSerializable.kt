/*
 * Contract for turning an object into a JSONObject, used by toJsonArray.
 */
package com.fendazo.sdk.core.models

import org.json.JSONObject

interface IJsonSerializable {
    fun serialize(): JSONObject
}
