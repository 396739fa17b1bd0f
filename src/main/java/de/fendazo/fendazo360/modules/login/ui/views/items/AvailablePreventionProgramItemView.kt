/*
 * Custom list item that copies its description, info and divider flag straight into bound child
 * views. The binding is created in onFinishInflate, so these properties may only be assigned after
 * inflation. An earlier assignment reads the unset lateinit binding and throws.
 */
package de.fendazo.fendazo360.modules.login.ui.views.items

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import de.fendazo.fendazo360.databinding.ItemAvailablePreventionProgramBinding

import kotlin.properties.Delegates

class AvailablePreventionProgramItemView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    internal lateinit var binding: ItemAvailablePreventionProgramBinding

    companion object {
        private val TAG = AvailablePreventionProgramItemView::class.java.simpleName
    }

    var mDescription: String by Delegates.observable("") { _, oldValue, newValue ->
        binding.descriptionTextView.text = newValue
    }

    var mInfo: String by Delegates.observable("") { _, oldValue, newValue ->
        binding.infoTextView.text = newValue
    }

    /**
     * The initial false does not run the callback, so the divider keeps its layout visibility
     * until it is first assigned. False uses INVISIBLE, which still reserves the divider's space.
     */
    var mShowDivider: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (newValue == true) {
            binding.dividerView.visibility = VISIBLE
        } else {
            binding.dividerView.visibility = INVISIBLE
        }
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = ItemAvailablePreventionProgramBinding.bind(this)
    }
}
