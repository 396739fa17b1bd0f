/*
 * Keeps test data in one process-wide map keyed by string. Looking up an absent key returns null,
 * and removing one does nothing.
 */
package com.fendazo.sdk.core.network.util.testing

import java.util.HashMap

object NetworkTestingDataholder {

    private val tag: String = NetworkTestingDataholder::class.java.simpleName
    private var dataMap: HashMap<String, NetworkTestData> = HashMap()

    fun getTestData(id: String): NetworkTestData? {
        return dataMap[id]
    }

    fun removeTestData(id: String) {
        dataMap.remove(id)
    }
}
