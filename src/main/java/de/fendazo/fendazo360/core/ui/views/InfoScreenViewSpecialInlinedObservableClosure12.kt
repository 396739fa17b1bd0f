/*
 * Delegated String? property that copies each written value into the info headline.
 */
package de.fendazo.fendazo360.core.ui.views

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class InfoScreenViewSpecialInlinedObservableClosure12 protected constructor() : ObservableProperty<String?>(null) {


    /**
     * Must be set before the first write; the initial null does not call afterChange.
     */
    lateinit var view: InfoScreenView

    override fun afterChange(
        property: KProperty<*>,
        oldValue: String?,
        newValue: String?
    ) {
        val value = newValue
        view.binding.infoHeadline.setText(value)
    }

}
