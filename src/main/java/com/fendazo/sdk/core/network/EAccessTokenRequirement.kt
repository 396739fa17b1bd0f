package com.fendazo.sdk.core.network

/**
 * Access token setting for request headers.
 */
enum class EAccessTokenRequirement {
    INCLUDE_IN_REQUEST,
    INCLUDE_IN_REQUEST_IF_AVAILABLE,
    DONT_INCLUDE
}
