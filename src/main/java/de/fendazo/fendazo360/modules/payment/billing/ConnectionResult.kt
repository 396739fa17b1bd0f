/*
 * Sealed connection outcomes: Success, or the shared NetworkFailure object that also implements
 * this interface.
 */
package de.fendazo.fendazo360.modules.payment.billing

sealed interface ConnectionResult {

    object Success : ConnectionResult

}
