/*
 * Adapter item for the single message row shown when no services exist, using layout
 * item_no_services_available. ServiceAdapterUtil gives it a localized message, which is written
 * into the view's description.
 */
package de.fendazo.fendazo360.modules.login.ui.adapter.models

import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.login.ui.views.items.NoServicesAvailableItemView
import de.fendazo.sharedui.adapter.AdapterItem

class NoServicesAvailableAdapterItem(model: NoServicesAvailableItemModel) :
    AdapterItem<NoServicesAvailableItemView, NoServicesAvailableItemModel>(
        R.layout.item_no_services_available
    ) {
    companion object {
        private val tag = NoServicesAvailableAdapterItem::class.java.simpleName
    }

    init {
        this.model = model
    }

    /**
     * A null model leaves the description empty instead of showing a message.
     */
    override fun onBind(view: NoServicesAvailableItemView) {
        model?.let {
            view.mDescription = it.mMessage
        } ?: run {
            view.mDescription = ""
        }
    }
}
