/*
 * Contract for fetching wording newer than a timestamp, answered through a callback.
 */
package de.fendazo.fendazo360.core.wording.models

import de.fendazo.fendazo360.core.wording.GetWordingResult

interface SyncTableServiceInterface {
    fun getWording(locale: String, timestamp: Long, callback: (result: GetWordingResult) -> Unit)
}
