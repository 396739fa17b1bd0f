/*
 * Provides JSONObject readers that return null, a put that skips null values, string-resource
 * formatting through Heart.context, and identity helpers. Each OrNull reader catches any
 * exception, so a missing key, a wrong type or a malformed URL all give null. The enum readers map
 * a JSON string to the constant whose mSerializedName matches it.
 */
package com.fendazo.sdk.core.util

import com.fendazo.sdk.core.Heart
import com.fendazo.sdk.core.network.models.ISerializableEnum
import org.json.JSONException
import org.json.JSONObject
import java.net.URL

/**
 * Compares the key's string with each constant's mSerializedName; an unknown value or a missing
 * key gives null.
 */
fun <T : Enum<T>> JSONObject.getSerializedEnum(
    key: String,
    enumClass: Class<T>
): T? where T : ISerializableEnum {
    return try {
        val serialized = getString(key)
        enumClass.enumConstants.find { it.mSerializedName == serialized }
    } catch (e: Exception) {
        null
    }
}

fun JSONObject.getBooleanOrNull(key: String): Boolean? {
    return try {
        getBoolean(key)
    } catch (e: Exception) {
        return null
    }
}

/**
 * Does the same lookup as getSerializedEnum.
 */
fun <T : Enum<T>> JSONObject.findSerializedEnum(
    key: String,
    enumClass: Class<T>
): T? where T : ISerializableEnum {
    return try {
        val serialized = getString(key)
        enumClass.enumConstants.find { it.mSerializedName == serialized }
    } catch (e: Exception) {
        null
    }
}

fun JSONObject.getLongOrNull(key: String): Long? {
    return try {
        getLong(key)
    } catch (e: Exception) {
        return null
    }
}

fun JSONObject.getStringOrNull(key: String): String? {
    return try {
        getString(key)
    } catch (e: Exception) {
        return null
    }
}

fun JSONObject.getUrlOrNull(key: String): URL? {
    return try {
        URL(getString(key))
    } catch (e: Exception) {
        return null
    }
}

fun JSONObject.getJsonObjectOrNull(key: String): JSONObject? {
    return try {
        getJSONObject(key)
    } catch (e: Exception) {
        return null
    }
}

/**
 * Skips null values, because org.json's put with null would remove the key instead.
 */
@Throws(JSONException::class)
fun JSONObject.putIfNotNull(key: String, value: Any?) {
    if(value != null) {
        put(key, value)
    }
}

/**
 * The receiver is a string resource id, formatted with args through Heart.context.
 */
fun Int.getLocalizedString(vararg args: Any): String {
    return Heart.context.getString(this, *args)
}

/**
 * An identity function as defined in functional programming.
 */
fun <T> identity(x: T) : T {
    return x;
}

@JvmName("identityOf")
fun <T> T.identity(): T = this

val <T> T.identity: T get() = this

/**
 * Makes a `when` statement an expression, so the compiler checks that all cases are handled.
 */
val <T> T.exhaustive: T get() = this
