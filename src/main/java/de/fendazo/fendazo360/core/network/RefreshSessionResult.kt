package de.fendazo.fendazo360.core.network

internal enum class RefreshSessionResult {
    REFRESHED,
    LOGGED_OUT,
    INTERNAL_ERROR,
}
