/*
 * Custom ConstraintLayout item that shows a description, a redeem label and an optional divider.
 * The binding is attached in onFinishInflate, and each property setter pushes its new value
 * straight into the bound views, so the properties may only be set after inflation has finished.
 */
package de.fendazo.fendazo360.modules.login.ui.views.items

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import de.fendazo.fendazo360.databinding.ItemAvailableTelecareServiceBinding
import kotlin.properties.Delegates

/**
 * An [AvailableTelecareServiceItemView] Custom View
 */

class AvailableTelecareServiceItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Assigned only in onFinishInflate; any setter that runs before that throws, because a
     * lateinit property is read before it has a value.
     */
    internal lateinit var binding: ItemAvailableTelecareServiceBinding

    var mDescription: String by Delegates.observable("") { _, _, s ->
        binding.descriptionTextView.setText(s)
    }

    var mShowDivider: Boolean by Delegates.observable(false) { _, _, showDivider ->
        when (showDivider) {
            true -> binding.dividerView.visibility = VISIBLE
            // INVISIBLE rather than GONE keeps the divider's space in the layout, so the row
            // height does not change when it is hidden.
            false -> binding.dividerView.visibility = INVISIBLE
        }
    }

    var mRedeemLabel: String by Delegates.observable("") { _, _, s ->
        binding.redeemTextView.setText(s)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = ItemAvailableTelecareServiceBinding.bind(this)
    }

    companion object {
        private val TAG = AvailableTelecareServiceItemView::class.java.simpleName
    }
}
