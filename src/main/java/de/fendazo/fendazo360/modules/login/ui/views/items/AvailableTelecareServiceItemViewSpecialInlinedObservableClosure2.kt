/*
 * Observable Boolean property, initially null, that shows or hides the divider of the attached
 * item view after each change; view must be assigned before the first set.
 */
package de.fendazo.fendazo360.modules.login.ui.views.items

import android.view.View
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class AvailableTelecareServiceItemViewSpecialInlinedObservableClosure2 protected constructor() :
    ObservableProperty<Boolean?>(null) {
    internal lateinit var view: AvailableTelecareServiceItemView

    override fun afterChange(property: KProperty<*>, oldValue: Boolean?, newValue: Boolean?) {
        // Both the new and the previous value are asserted non-null, so a null in either one
        // throws before the view is touched.
        val showDivider = newValue!!
        oldValue!!
        with(view) {
            when (showDivider) {
                true -> binding.dividerView.visibility = View.VISIBLE
                false -> binding.dividerView.visibility = View.INVISIBLE
            }
        }
    }
}
