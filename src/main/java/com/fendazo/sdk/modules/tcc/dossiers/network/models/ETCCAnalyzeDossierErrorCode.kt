/*
 * Lists the error codes an analyze-dossier call can report, each tied to the string used for it in
 * serialized form.
 */
package com.fendazo.sdk.modules.tcc.dossiers.network.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class ETCCAnalyzeDossierErrorCode(override val mSerializedName: String): ISerializableEnum {

    INVALID_REPORT_ID_SENT("invalidReportIdSent"),

    NO_VOUCHER_AVAILABLE("noVoucherAvailable")

}
