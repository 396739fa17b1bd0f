package de.fendazo.fendazo360.modules.userdata.models

/**
 * Download state of a report PDF (stored by ordinal).
 */
enum class EDownloadState { UNKNOWN, PENDING, DONE, ERROR }
