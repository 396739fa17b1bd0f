/*
 * The request methods a call may use, with one constant for each of the five verbs.
 */
package com.fendazo.sdk.core.network.models

enum class ERequestType {
    GET,
    PUT,
    PATCH,
    DELETE,
    POST
}
