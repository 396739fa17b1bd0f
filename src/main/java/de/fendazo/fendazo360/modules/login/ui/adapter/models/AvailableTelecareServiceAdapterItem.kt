/*
 * Adapter item for one telecare consumable row, using layout item_available_telecare_service. On
 * each bind it sets a localized redeem label, the divider flag, and a description built from the
 * count and the localized service type name.
 */
package de.fendazo.fendazo360.modules.login.ui.adapter.models

import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.login.ui.views.items.AvailableTelecareServiceItemView
import de.fendazo.sharedui.adapter.AdapterItem

class AvailableTelecareServiceAdapterItem(model: AvailableTelecareServiceItemModel) :
    AdapterItem<AvailableTelecareServiceItemView, AvailableTelecareServiceItemModel>(
        R.layout.item_available_telecare_service
    ) {
    companion object {
        private val tag = AvailableTelecareServiceAdapterItem::class.java.simpleName
    }

    init {
        this.model = model
    }

    override fun onBind(view: AvailableTelecareServiceItemView) {
        // The label is looked up again on every bind and always gets " >" appended, for example
        // "Redeem >" if that were the localized text.
        val redeemLabel = SyncIds.USER_DATA_SCREEN_REDEEM.getLocalizedText()
        view.mRedeemLabel = "$redeemLabel >"

        model?.let {
            view.mShowDivider = it.mShowDivider
            // Example: mCount 3 with DOSSIER gives "3x " followed by the localized dossier
            // description.
            view.mDescription = "${it.mCount}x ${it.mType.getMTelecareDescription()}"
        } ?: run {
            // With a null model the redeem label is still set, the description is cleared, and the
            // divider stays unchanged.
            view.mDescription = ""
        }

    }
}
