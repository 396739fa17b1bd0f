/*
 * Holds the FAQ, call and contact link targets, each defaulting to localized SyncIds text read at
 * construction.
 */
package de.fendazo.fendazo360.modules.tcc

import de.fendazo.fendazo360.core.wording.models.SyncIds

data class CardioFinderHelpUrls(
    val faq: String = SyncIds.CARDIO_FINDER_HELP_FAQ_URL.localizedText,
    val call: String = SyncIds.CARDIO_FINDER_HELP_CALL_URL.localizedText,
    val contact: String = SyncIds.CARDIO_FINDER_HELP_CONTACT_URL.localizedText
)
