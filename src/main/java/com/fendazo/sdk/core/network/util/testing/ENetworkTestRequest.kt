/*
 * Lists the network calls known to the testing helpers and derives each one's endpoint path and
 * HTTP method from two exhaustive when expressions. Each constant maps to exactly one path and one
 * ERequestType. Several constants share a path and differ only by method, such as PUT_USER,
 * GET_USER and PATCH_USER on "users".
 */
package com.fendazo.sdk.core.network.util.testing

import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.util.identity
import com.fendazo.sdk.modules.payment.network.GetSubscriptionRequest

enum class ENetworkTestRequest {
    PUT_USER,
    POST_ANONYMOUS,
    POST_MEASUREMENTS,
    GET_DEVICE_CONFIG,
    POST_SUBSCRIPTION,
    POST_CONSUMABLE,
    GET_SUBSCRIPTION,
    GET_WORDING,
    GET_DISCLAIMER,

    POST_REMINDER,
    PUT_REMINDER,
    DELETE_REMINDER,

    PUT_REPORT,
    DELETE_REPORT,
    POST_TCC_ANALYZE_REPORT,
    DELETE_REPORT_DATA,
    POST_TCC_ANALYZE_DOSSIER,
    DELETE_DOSSIER_DATA,

    POST_REGISTRATION_MAIL,
    POST_REGISTRATION_VALIDATION,
    POST_REGISTRATION,

    GET_USER,

    PATCH_USER,
    POST_SESSION,
    PATCH_REPORT_DATA,
    PATCH_DOSSIER_DATA,

    POST_LOGOUT_DATA,

    POST_O_AUTH_ACCESS_TOKEN;

    // Get API Endpoint for request type
    val mApiEndpoint: String
        get() = identity(
            when (this) {
                // The when is an expression with no else branch, so a new constant will not
                // compile until it gets a path here and a method below. DELETE_REPORT and
                // DELETE_REPORT_DATA both resolve to "reports" with DELETE, so the path and method
                // together cannot tell them apart.
                PUT_USER, GET_USER, PATCH_USER -> "users"
                POST_ANONYMOUS -> "v2/anonymous"
                POST_MEASUREMENTS -> "measurements"
                GET_DEVICE_CONFIG -> "v2/deviceconfig"
                POST_SUBSCRIPTION -> "subscriptions"
                POST_CONSUMABLE -> "consumables"
                // This is the only path not written as a literal; it is taken from
                // GetSubscriptionRequest.
                GET_SUBSCRIPTION -> GetSubscriptionRequest.getSubscriptionsPath()
                GET_WORDING -> "wording"
                GET_DISCLAIMER -> "disclaimer"
                POST_REMINDER, PUT_REMINDER, DELETE_REMINDER -> "reminders"
                PUT_REPORT, DELETE_REPORT, POST_TCC_ANALYZE_REPORT, PATCH_REPORT_DATA, DELETE_REPORT_DATA -> "reports"
                POST_TCC_ANALYZE_DOSSIER, PATCH_DOSSIER_DATA, DELETE_DOSSIER_DATA -> "dossiers"
                POST_REGISTRATION_MAIL -> "confirmation-mails"
                POST_REGISTRATION_VALIDATION -> "registration-validation"
                POST_REGISTRATION -> "v2/users"
                POST_SESSION -> "sessions"
                POST_LOGOUT_DATA -> "logout"
                POST_O_AUTH_ACCESS_TOKEN -> "oauth/token"
            }
        )

    /**
     * Combined with mApiEndpoint this gives a method and path pair; for example,
     * PATCH_DOSSIER_DATA yields PATCH and "dossiers".
     */
    val mRequestType: ERequestType
        get() = identity(
            when (this) {
                PUT_USER, PUT_REMINDER, PUT_REPORT -> ERequestType.PUT
                POST_ANONYMOUS, POST_MEASUREMENTS, POST_SUBSCRIPTION, POST_CONSUMABLE, POST_REMINDER, POST_TCC_ANALYZE_REPORT, POST_TCC_ANALYZE_DOSSIER, POST_REGISTRATION_MAIL, POST_REGISTRATION_VALIDATION, POST_REGISTRATION, POST_SESSION, POST_LOGOUT_DATA, POST_O_AUTH_ACCESS_TOKEN -> ERequestType.POST
                GET_DEVICE_CONFIG, GET_SUBSCRIPTION, GET_WORDING, GET_DISCLAIMER, GET_USER -> ERequestType.GET
                DELETE_REMINDER, DELETE_REPORT, DELETE_REPORT_DATA, DELETE_DOSSIER_DATA -> ERequestType.DELETE
                PATCH_USER, PATCH_REPORT_DATA, PATCH_DOSSIER_DATA -> ERequestType.PATCH
            }
        )
}
