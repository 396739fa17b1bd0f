/*
 * Exception raised when a Telecare analysis request comes back as PAYMENT_INVALID.
 */
package de.fendazo.fendazo360.modules.tcc.ui.views

internal class InvalidTelecareRequestException: Exception(
        "Requesting Telecare analysis resulted in PAYMENT_INVALID."
)
