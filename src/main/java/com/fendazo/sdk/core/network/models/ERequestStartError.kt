/*
 * Reasons a request can fail to start: no access token set, or missing rhythm data.
 */
package com.fendazo.sdk.core.network.models

enum class ERequestStartError {
    ACCESS_TOKEN_IS_NOT_SET,
    MISSING_RHYTHM_DATA
}
