package de.fendazo.fendazo360.modules.registration.models

/**
 * Actions reported by the registration web view
 */
enum class EAction {
    PASSWORD_LOST_SUBMITTED,
    PASSWORD_LOST_FINISHED
}
