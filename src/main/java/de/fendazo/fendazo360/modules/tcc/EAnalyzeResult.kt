package de.fendazo.fendazo360.modules.tcc

internal enum class EAnalyzeResult {
    SUCCESS,
    USER_CANCELLED,
    PAYMENT_INVALID
}
