/*
 * Sealed result type holding either a success or a failure value.
 */
package de.fendazo.sharedbase.model

sealed class EResult<out SUCCESS, out FAILURE>
