package de.fendazo.fendazo360.core.apprunningmode.models

/**
 * Possible apps runningModes.
 * DEFAULT: The usual app.
 * EXTERNAL_LOGIN: external login is expected.
 */
enum class EAppRunningMode {
    DEFAULT,
    BASE_SANDBOX,
    EXTERNAL_LOGIN,
}
