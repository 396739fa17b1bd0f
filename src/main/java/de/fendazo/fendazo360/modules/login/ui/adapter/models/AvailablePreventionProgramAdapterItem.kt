/*
 * Adapter item that shows one prevention program row with the layout
 * item_available_prevention_program. It copies the model's name, info text and divider flag into
 * an AvailablePreventionProgramItemView when the row is bound.
 */
package de.fendazo.fendazo360.modules.login.ui.adapter.models

import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.login.ui.views.items.AvailablePreventionProgramItemView
import de.fendazo.sharedui.adapter.AdapterItem

class AvailablePreventionProgramAdapterItem(model: AvailablePreventionProgramItemModel) :
    AdapterItem<AvailablePreventionProgramItemView, AvailablePreventionProgramItemModel>(
        R.layout.item_available_prevention_program
    ) {
    companion object {
        private val tag =
            AvailablePreventionProgramAdapterItem::class.java.simpleName
    }

    init {
        // Stores the constructor argument in the inherited model property, which onBind reads.
        this.model = model
    }

    /**
     * With a null model, both texts are set to empty, but mShowDivider is left as the view already
     * had it.
     */
    override fun onBind(view: AvailablePreventionProgramItemView) {
        model?.let {
            view.mShowDivider = it.mShowDivider
            view.mDescription = it.mName
            view.mInfo = it.mInfo
        } ?: run {
            view.mDescription = ""
            view.mInfo = ""
        }
    }
}
