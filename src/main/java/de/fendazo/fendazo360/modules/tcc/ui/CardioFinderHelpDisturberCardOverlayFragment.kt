/*
 * Card overlay whose content is a new help disturber fragment on each createContentFragment call.
 */
package de.fendazo.fendazo360.modules.tcc.ui

import de.fendazo.fendazo360.core.ui.CardOverlayFragment

class CardioFinderHelpDisturberCardOverlayFragment : CardOverlayFragment() {
    override fun createContentFragment(): CardioFinderHelpDisturberFragment {
        return CardioFinderHelpDisturberFragment()
    }
}
