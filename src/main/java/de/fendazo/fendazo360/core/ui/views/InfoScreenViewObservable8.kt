/*
 * Delegate that renders each assigned string as HTML in the owner's info text view, treating null
 * as empty, and then forces link text to white.
 */
package de.fendazo.fendazo360.core.ui.views

import android.graphics.Color
import de.fendazo.fendazo360.core.extensions.app.setHtmlText
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class InfoScreenViewObservable8: ObservableProperty<String?>(null) {

    lateinit var owner: InfoScreenView

    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
        owner.binding.infoText.setHtmlText(newValue ?: "")
        owner.binding.infoText.setLinkTextColor(Color.WHITE)
    }
}
