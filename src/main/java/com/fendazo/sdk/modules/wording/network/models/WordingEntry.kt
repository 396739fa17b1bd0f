package com.fendazo.sdk.modules.wording.network.models

/**
 * The data entry for a wording resource.
 *
 * @param mId The unique identifier for this wording.
 * @param mText The translated text.
 */
data class WordingEntry(
        val mId: String,
        val mText: String
) {
    companion object {
        private val TAG = WordingEntry::class.java.simpleName
    }
}
