package de.fendazo.fendazo360.modules.tcc.ui

/**
 * Loading timeout time in milliseconds.
 */
internal const val LOAD_TIMEOUT_MS = 60_000L
