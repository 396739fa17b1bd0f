package com.fendazo.sdk.modules.wording.network.models

/**
 * The data entry for a wording resource.
 *
 * @param id The unique identifier for this wording.
 * @param text The translated text.
 */
data class WordingEntry(
        val id: String,
        val text: String
) {
    companion object {
        /**
         * Log tag from the class's simple name, "WordingEntry".
         */
        private val TAG = WordingEntry::class.java.simpleName
    }
}
