/*
 * Delegate that reflects an optional icon on the owner's info icon view: a non-null value is shown
 * as the current icon, and null hides the view.
 */
package de.fendazo.fendazo360.core.ui.views

import android.view.View
import de.fendazo.fendazo360.core.ui.widgets.IconView
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class InfoScreenViewObservable6 : ObservableProperty<IconView.EIcon?>(null) {

    /**
     * Must be set before the first assignment, because afterChange dereferences it.
     */
    lateinit var owner: InfoScreenView

    override fun afterChange(property: KProperty<*>, oldValue: IconView.EIcon?, newValue: IconView.EIcon?) {
        if (newValue != null) owner.binding.infoIcon.currentIcon = newValue
        owner.binding.infoIcon.visibility = if (newValue != null) View.VISIBLE else View.GONE
    }
}
