/*
 * Outcomes a session refresh reports to its callback.
 */
package de.fendazo.fendazo360.core.network

enum class RefreshSessionResult {
    REFRESHED,
    LOGGED_OUT,
    INTERNAL_ERROR,
}
