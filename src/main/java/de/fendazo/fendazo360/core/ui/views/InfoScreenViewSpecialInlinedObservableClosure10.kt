/*
 * Delegated Int? property that, after each write, turns a color resource id into a color and tints
 * the info text and headline alike.
 */
package de.fendazo.fendazo360.core.ui.views

import android.graphics.Color
import androidx.core.content.ContextCompat
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class InfoScreenViewSpecialInlinedObservableClosure10 protected constructor() : ObservableProperty<Int?>(null) {


    lateinit var view: InfoScreenView

    override fun afterChange(
        property: KProperty<*>,
        oldValue: Int?,
        newValue: Int?
    ) {
        val value = newValue
        // A null value skips the resource lookup and falls back to white.
        val color = value?.let {
            ContextCompat.getColor(view.context, it)
        } ?: Color.WHITE
        view.binding.infoText.setTextColor(color)
        view.binding.infoHeadline.setTextColor(color)
    }

}
