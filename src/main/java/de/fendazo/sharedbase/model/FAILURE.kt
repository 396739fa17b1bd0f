/*
 * Failure variant; Nothing as success type fits any EResult success type.
 */
package de.fendazo.sharedbase.model

data class FAILURE<out FAILURE>(private val failure: FAILURE) : EResult<Nothing, FAILURE>()
