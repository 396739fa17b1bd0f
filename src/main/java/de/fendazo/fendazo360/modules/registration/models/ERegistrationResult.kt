package de.fendazo.fendazo360.modules.registration.models

enum class ERegistrationResult {
    SUCCESS,
    SERVER_COMMUNICATION_ERROR,
    TOO_MANY_REQUESTS,
    NO_INTERNET
}
