/*
 * Collects event paragraphs in insertion order under one scope, a point before or after driveway
 * or exit, or after firing.
 */
package com.fendazo.sdk.core.util.eventhighway

class EventLaw(val scope: Scope) {

    private val paragraphs = ArrayList<EventParagraph>()

    /**
     * Returns the list itself, so callers can change it.
     */
    fun getParagraphs() = paragraphs

    fun addParagraph(paragraph: EventParagraph) {
        paragraphs.add(paragraph)
    }

    enum class Scope { BEFORE_DRIVEWAY, AFTER_DRIVEWAY, BEFORE_EXIT, AFTER_EXIT, AFTER_FIRING }

    companion object {
        private val TAG = EventLaw::class.java.simpleName
    }
}
