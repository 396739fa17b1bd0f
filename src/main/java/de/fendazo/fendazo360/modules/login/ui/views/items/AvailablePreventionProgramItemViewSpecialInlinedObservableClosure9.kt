/*
 * Observable delegate that drives the divider of `view`: true shows it, and false hides it while
 * keeping its space. `view` must be set before any assignment.
 */
package de.fendazo.fendazo360.modules.login.ui.views.items

import android.view.View

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class AvailablePreventionProgramItemViewSpecialInlinedObservableClosure9 protected constructor() :
    ObservableProperty<Boolean?>(null) {
    lateinit var view: AvailablePreventionProgramItemView
    override fun afterChange(property: KProperty<*>, oldValue: Boolean?, newValue: Boolean?) {
        // Assigning null throws NullPointerException here, after the delegate has already stored
        // the null.
        if (newValue!!) {
            view.binding.dividerView.visibility = View.VISIBLE
        } else {
            view.binding.dividerView.visibility = View.INVISIBLE
        }
    }
}
