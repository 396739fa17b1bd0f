/*
 * Outcome of one wording fetch: new texts with their locale and timestamp, no new texts, or
 * failure.
 */
package de.fendazo.fendazo360.core.wording

import com.fendazo.sdk.modules.wording.network.models.WordingData

sealed class GetWordingResult {
    data class NewData(val locale: String, val wordingData: WordingData, val timestamp: Long): GetWordingResult()
    object EmptyData: GetWordingResult()
    object Failure: GetWordingResult()
}
