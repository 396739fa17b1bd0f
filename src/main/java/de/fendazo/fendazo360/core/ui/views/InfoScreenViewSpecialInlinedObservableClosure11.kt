/*
 * Delegated icon property that, after each write, shows the chosen icon, or hides the icon view
 * when it is cleared.
 */
package de.fendazo.fendazo360.core.ui.views

import android.view.View
import de.fendazo.fendazo360.core.ui.widgets.IconView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class InfoScreenViewSpecialInlinedObservableClosure11 protected constructor() : ObservableProperty<IconView.EIcon?>(null) {


    lateinit var view: InfoScreenView

    override fun afterChange(
        property: KProperty<*>,
        oldValue: IconView.EIcon?,
        newValue: IconView.EIcon?
    ) {
        val value = newValue
        // A null keeps the icon that was set before, and only the visibility changes.
        value?.let {
            view.binding.infoIcon.setCurrentIcon(it)
        }
        // GONE removes the icon from the layout.
        if (value != null) {
            view.binding.infoIcon.setVisibility(View.VISIBLE)
        } else view.binding.infoIcon.setVisibility(View.GONE)
    }

}
