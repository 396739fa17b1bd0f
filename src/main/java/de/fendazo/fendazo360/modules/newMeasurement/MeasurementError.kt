/*
 * A closed set of measurement failures. Only NetworkFailure carries data: a suspending action that
 * retries the failed work.
 */
package de.fendazo.fendazo360.modules.newMeasurement

sealed interface MeasurementError {
    object PremiumExpired : MeasurementError

    data class NetworkFailure(
        val retryAction: suspend () -> Unit,
    ) : MeasurementError

    object UnknownError : MeasurementError
}
