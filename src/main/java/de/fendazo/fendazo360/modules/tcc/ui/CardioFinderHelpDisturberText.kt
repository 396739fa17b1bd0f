/*
 * Holds the title, body and two button labels the screen shows.
 */
package de.fendazo.fendazo360.modules.tcc.ui

internal data class CardioFinderHelpDisturberText(
    val title: String,
    val text: String,
    val showHelpButtonText: String,
    val discardButtonText: String
)
