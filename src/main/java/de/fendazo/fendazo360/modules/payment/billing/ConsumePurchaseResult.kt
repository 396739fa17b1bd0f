/*
 * Consume outcomes: Success carries the token, ItemNotOwned, or the shared NetworkFailure object.
 */
package de.fendazo.fendazo360.modules.payment.billing

sealed interface ConsumePurchaseResult {

    object ItemNotOwned : ConsumePurchaseResult

    data class Success(val token: String) : ConsumePurchaseResult

}
