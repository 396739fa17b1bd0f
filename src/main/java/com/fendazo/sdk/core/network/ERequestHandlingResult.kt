/*
 * Sealed outcome of handling a request: the SUCCESS singleton, or a failure holding a token-fetch
 * message or a start error.
 */
package com.fendazo.sdk.core.network

import com.fendazo.sdk.core.network.models.ERequestStartError

sealed class ERequestHandlingResult {

    object SUCCESS : ERequestHandlingResult()
    class ACCESS_TOKEN_FETCHING_ERROR(val errorMessage: String) : ERequestHandlingResult()
    class REQUEST_START_ERROR(val error: ERequestStartError) : ERequestHandlingResult()

}
