/*
 * Defines one process-wide EventHighway singleton built from laws.
 */
package de.fendazo.fendazo360.core.utils.eventhighway

import com.fendazo.sdk.core.util.eventhighway.EventHighway

/**
 * As a Kotlin object, it is created on first access.
 */
object HeartbeatsEventHighway : EventHighway(laws)
