/*
 * Delegate that copies each assigned string, null included, into the owner's headline text view.
 */
package de.fendazo.fendazo360.core.ui.views

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class InfoScreenViewObservable7: ObservableProperty<String?>(null) {

    lateinit var owner: InfoScreenView

    override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) {
        owner.binding.infoHeadline.text = newValue
    }
}
