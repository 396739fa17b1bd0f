package com.fendazo.sdk.core.network.util

import com.fendazo.sdk.core.Heart
import com.fendazo.sdk.core.network.models.ENetworkError

/**
 * Helper util for getting the current network error value including requesting current state.
 */
object NetworkErrorHelper {

    @JvmField
    val instance = this

    /**
     * Get current network error type. Note: this will only check the current state of network
     * devices and will not wait for a new connection.
     *
     * @return Network error type
     */
    val networkError: ENetworkError
        get() = if (ConnectivityHelper.isConnected(Heart.context)) {
            ENetworkError.SERVER_ERROR
        } else {
            ENetworkError.NO_INTERNET
        }

    /**
     * Check for a available network connection.
     *
     * @return true if there is a network connection, otherwise false.
     */
    fun hasInternet(): Boolean {
        return ConnectivityHelper.isConnected(Heart.context)
    }
}
