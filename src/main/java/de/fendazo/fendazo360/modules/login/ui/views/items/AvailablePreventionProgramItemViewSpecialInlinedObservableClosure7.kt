/*
 * Observable string delegate, starting at null, that writes every assigned value into the
 * description text of `view`. `view` must be set before the first assignment.
 */
package de.fendazo.fendazo360.modules.login.ui.views.items

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class AvailablePreventionProgramItemViewSpecialInlinedObservableClosure7 protected constructor() :
    ObservableProperty<String?>(null) {
    lateinit var view: AvailablePreventionProgramItemView
    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
        view.binding.descriptionTextView.text = newValue
    }
}
