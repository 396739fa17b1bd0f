/*
 * Lists the errors an analyze-report request can report; each constant gives its wire name through
 * mSerializedName in camelCase, which differs from the Kotlin constant name.
 */
package com.fendazo.sdk.modules.tcc.reports.network.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class ETCCAnalyzeReportErrorCode : ISerializableEnum {
    INVALID_REPORT_ID_SENT {
        override val mSerializedName: String
            get() = "invalidReportIdSent"
    },
    REPORT_ALREADY_REQUESTED {
        override val mSerializedName: String
            get() = "reportAlreadyRequested"
    },
    NO_VOUCHER_AVAILABLE {
        override val mSerializedName: String
            get() = "noVoucherAvailable"
    };
}
