/*
 * A closed set of purchase kinds, each tied to a fixed store product id and consumable type.
 */
package de.fendazo.fendazo360.modules.tcc.ui.views

import com.fendazo.sdk.modules.payment.models.EConsumableType

import de.fendazo.fendazo360.modules.report.models.PdfReport

internal sealed class TelecarePurchaseType {
    /**
     * Both properties switch on the subtype. Because a sealed `when` must be exhaustive, any new
     * subtype fails to compile until both branches cover it.
     */
    val productId: String
        get() = when (this) {
            is SingleReport -> "com.fendazo.preventicusheartbeats.analyze_report"
            is Dossier -> "com.fendazo.heartbeats.create_dossier"
        }

    val consumableType: EConsumableType
        get() = when (this) {
            is SingleReport -> EConsumableType.REPORTANALYZE
            is Dossier -> EConsumableType.DOSSIER
        }

    data class SingleReport(val report: PdfReport) : TelecarePurchaseType()
    data class Dossier(val reports: List<PdfReport>) : TelecarePurchaseType()
}
