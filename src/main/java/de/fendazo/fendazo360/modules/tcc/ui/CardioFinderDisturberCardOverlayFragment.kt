/*
 * Card overlay whose content is a freshly created CardioFinderDisturberFragment on each request.
 */
package de.fendazo.fendazo360.modules.tcc.ui

import de.fendazo.fendazo360.core.ui.CardOverlayFragment

class CardioFinderDisturberCardOverlayFragment : CardOverlayFragment() {
    override fun createContentFragment(): CardioFinderDisturberFragment = CardioFinderDisturberFragment()
}
