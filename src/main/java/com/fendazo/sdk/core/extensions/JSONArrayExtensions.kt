/*
 * Lazy iterators over a JSONArray; an element of another type throws ClassCastException when
 * reached.
 */
package com.fendazo.sdk.core.extensions

import org.json.JSONArray
import org.json.JSONObject

fun JSONArray.iterateJsonObjects() = (0 until this.length()).asSequence().map { this.get(it) as JSONObject }.iterator()

fun JSONArray.iterateStrings() = (0 until this.length()).asSequence().map { this.get(it) as String }.iterator()
