package de.fendazo.fendazo360.modules.registration.models

/**
 * Payload of [EAction.PASSWORD_LOST_FINISHED]
 */
class RegistrationResponse(val result: ERegistrationResult)
