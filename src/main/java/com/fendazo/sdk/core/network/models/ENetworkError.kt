/*
 * Two kinds of network failure: a server error, or no internet connection.
 */
package com.fendazo.sdk.core.network.models

enum class ENetworkError {
    SERVER_ERROR,
    NO_INTERNET
}
