/*
 * Header item whose `mTitle` is written into its title text view through a binding created in
 * onFinishInflate. Assigning `mTitle` before inflation finishes throws, because the lateinit
 * binding is still unset.
 */
package de.fendazo.fendazo360.modules.login.ui.views.items

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import de.fendazo.fendazo360.databinding.ItemHeaderAvailableServicesBinding

import kotlin.properties.Delegates

class AvailableServicesHeaderItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    internal lateinit var binding: ItemHeaderAvailableServicesBinding

    companion object {
        private val TAG = AvailableServicesHeaderItemView::class.java.simpleName
    }

    /**
     * Every assignment, even of an unchanged string, rewrites the text. The initial empty value is
     * never pushed to the view.
     */
    var mTitle: String by Delegates.observable("") { _, oldValue, newValue ->
        binding.titleTextView.text = newValue
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ItemHeaderAvailableServicesBinding.bind(this)
    }
}
