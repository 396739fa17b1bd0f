/*
 * Adapter item for a section title row, using layout item_header_available_services. It writes the
 * model's title into an AvailableServicesHeaderItemView. ServiceAdapterUtil builds it from
 * localized text through the String constructor.
 */
package de.fendazo.fendazo360.modules.login.ui.adapter.models

import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.modules.login.ui.views.items.AvailableServicesHeaderItemView
import de.fendazo.sharedui.adapter.AdapterItem

class AvailableServicesHeaderAdapterItem(model: AvailableServicesHeaderItemModel) :
    AdapterItem<AvailableServicesHeaderItemView, AvailableServicesHeaderItemModel>(
        R.layout.item_header_available_services
    ) {
    companion object {
        private val tag = AvailableServicesHeaderAdapterItem::class.java.simpleName
    }

    /**
     * Wraps a plain title in a new header model, then delegates to the primary constructor.
     */
    constructor(title: String) : this(AvailableServicesHeaderItemModel(title))

    init {
        this.model = model
    }

    /**
     * A null model shows an empty title.
     */
    override fun onBind(view: AvailableServicesHeaderItemView) {
        model?.let {
            view.mTitle = it.mTitle
        } ?: run {
            view.mTitle = ""
        }
    }
}
