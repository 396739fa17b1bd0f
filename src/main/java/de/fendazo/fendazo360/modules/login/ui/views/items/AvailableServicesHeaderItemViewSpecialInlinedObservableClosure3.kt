/*
 * Observable string delegate, starting at null, that writes each assigned value into the title
 * text of `view`, whose binding must already exist.
 */
package de.fendazo.fendazo360.modules.login.ui.views.items

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class AvailableServicesHeaderItemViewSpecialInlinedObservableClosure3 protected constructor() :
    ObservableProperty<String?>(null) {
    lateinit var view: AvailableServicesHeaderItemView
    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
        view.binding.titleTextView.text = newValue
    }
}
