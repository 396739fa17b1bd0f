/*
 * Pairs a password criterion's text with its Unchecked, Invalid or Valid status.
 */
package de.fendazo.fendazo360.modules.registration.ui

data class PasswordCriteriaEntry(val text: String, val status: Status) {
    enum class Status {
        Unchecked,
        Invalid,
        Valid
    }
}
