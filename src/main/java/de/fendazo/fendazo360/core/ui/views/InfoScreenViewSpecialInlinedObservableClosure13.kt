/*
 * Delegated String? property that renders each written value as HTML into the info text and shows
 * its links in white.
 */
package de.fendazo.fendazo360.core.ui.views

import android.graphics.Color
import de.fendazo.fendazo360.core.extensions.app.setHtmlText
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class InfoScreenViewSpecialInlinedObservableClosure13 protected constructor() : ObservableProperty<String?>(null) {


    lateinit var view: InfoScreenView

    override fun afterChange(
        property: KProperty<*>,
        oldValue: String?,
        newValue: String?
    ) {
        val value = newValue
        // Requires a non-null value; writing null throws here.
        view.binding.infoText.setHtmlText(value!!)
        view.binding.infoText.setLinkTextColor(Color.WHITE)
    }

}
