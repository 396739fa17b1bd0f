/*
 * Wraps a function that maps an event to a Consequence, tagged as a decision or an instruction;
 * evaluate only calls that function.
 */
package com.fendazo.sdk.core.util.eventhighway

class EventParagraph(
    private val paragraph: (IEvent) -> Consequence,
    val type: Kind,
) {

    enum class Kind { DECISION, INSTRUCTION }

    /**
     * EventPolice.decide acts only on the two REJECT values; every other value leaves its flags
     * unchanged.
     */
    enum class Consequence {
        WRONG_PARAGRAPH_FOR_EVENT,
        PARAGRAPH_DO_NOT_HAVE_CONSEQUENCES,
        ALLOW_EVENT_TO_ENTER_HIGHWAY,
        REJECT_EVENT_TO_ENTER_HIGHWAY,
        ALLOW_EVENT_TO_LEAVE_HIHGWAY,
        REJECT_EVENT_TO_LEAVE_HIHGWAY
    }

    companion object {
        private val TAG: String = EventParagraph::class.java.simpleName
    }

    fun evaluate(iEvent: IEvent): Consequence {
        return paragraph(iEvent)
    }
}
