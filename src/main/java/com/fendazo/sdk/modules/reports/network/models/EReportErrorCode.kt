/*
 * Error codes the report endpoints can return, keyed by their JSON strings.
 */
package com.fendazo.sdk.modules.reports.network.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EReportErrorCode(override val mSerializedName: String) : ISerializableEnum {
    UNKNOWN_ID("unknownId");


}
