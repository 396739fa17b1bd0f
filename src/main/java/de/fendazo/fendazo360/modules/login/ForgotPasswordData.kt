/*
 * Serializable message for the forgotten-password flow: an action tag and an optional result, with
 * each enum constant written as its camelCase @SerialName rather than its Kotlin name.
 */
package de.fendazo.fendazo360.modules.login

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because data defaults to null, decoding accepts input that has no data field.
 */
@Serializable
data class ForgotPasswordData(
    val action: Action,
    val data: Data? = null
) {
    @Serializable
    enum class Action {
        @SerialName("passwordLostSubmitted")
        PASSWORD_LOST_SUBMITTED,

        @SerialName("passwordLostFinished")
        PASSWORD_LOST_FINISHED
    }

    @Serializable
    data class Data(
        val result: Result
    )

    @Serializable
    enum class Result {
        @SerialName("success")
        SUCCESS,

        @SerialName("noInternet")
        NO_INTERNET,

        @SerialName("serverCommunicationError")
        SERVER_COMMUNICATION_ERROR,

        @SerialName("notSpecifiedError")
        NOT_SPECIFIED_ERROR,

        @SerialName("tooManyRequests")
        TOO_MANY_REQUESTS
    }

}
