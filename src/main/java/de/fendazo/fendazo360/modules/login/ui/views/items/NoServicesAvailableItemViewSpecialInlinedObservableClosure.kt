/*
 * Observable String property, initially null, that on every change finds the descriptionTextView
 * child of the attached item view by id and sets the new text; view must be assigned before the
 * first set.
 */
package de.fendazo.fendazo360.modules.login.ui.views.items

import android.widget.TextView
import com.fendazo.heartbeats.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class NoServicesAvailableItemViewSpecialInlinedObservableClosure protected constructor() :
    ObservableProperty<String?>(null) {
    internal lateinit var view: NoServicesAvailableItemView

    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
        with(view) {
            findViewById<TextView>(R.id.descriptionTextView).setText(newValue)
        }
    }
}
