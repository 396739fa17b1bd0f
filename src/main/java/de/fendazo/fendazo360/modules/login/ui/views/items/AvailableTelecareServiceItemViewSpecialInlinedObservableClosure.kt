/*
 * Observable String property, initially null, that writes each new value into the description text
 * view of the attached item view; view must be assigned before the first set.
 */
package de.fendazo.fendazo360.modules.login.ui.views.items

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class AvailableTelecareServiceItemViewSpecialInlinedObservableClosure protected constructor() :
    ObservableProperty<String?>(null) {
    internal lateinit var view: AvailableTelecareServiceItemView

    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
        with(view) {
            binding.descriptionTextView.setText(newValue)
        }
    }
}
