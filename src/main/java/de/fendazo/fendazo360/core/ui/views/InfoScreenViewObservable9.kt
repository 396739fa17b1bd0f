/*
 * Delegate that colors the owner's info icon: a non-null value is resolved as a color resource
 * through the owner's context, while null falls back to white.
 */
package de.fendazo.fendazo360.core.ui.views

import android.graphics.Color
import androidx.core.content.ContextCompat
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import org.jetbrains.anko.textColor

class InfoScreenViewObservable9: ObservableProperty<Int?>(null) {

    lateinit var owner: InfoScreenView
    
    override fun afterChange(property: KProperty<*>, oldValue: Int?, newValue: Int?) {
        owner.binding.infoIcon.textColor = newValue?.let {
            ContextCompat.getColor(owner.context, it)
        } ?: Color.WHITE
    }
}
