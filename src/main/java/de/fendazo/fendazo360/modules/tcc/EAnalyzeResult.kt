/*
 * The three outcomes an analysis can report: success, user cancellation, or invalid payment.
 */
package de.fendazo.fendazo360.modules.tcc

enum class EAnalyzeResult {
    SUCCESS,
    USER_CANCELLED,
    PAYMENT_INVALID
}
