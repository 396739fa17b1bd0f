/*
 * Success variant; Nothing as failure type fits any EResult failure type.
 */
package de.fendazo.sharedbase.model

data class SUCCESS<out SUCCESS>(private val success: SUCCESS) : EResult<SUCCESS, Nothing>()
