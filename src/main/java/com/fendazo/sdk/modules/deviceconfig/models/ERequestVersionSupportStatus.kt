package com.fendazo.sdk.modules.deviceconfig.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class ERequestVersionSupportStatus(override val mSerializedName: String) : ISerializableEnum {
    SUPPORTED("supported"),
    SUPPORTED_BUT_USER_SHOULD_UPDATE("supportedButUserShouldUpdate"),
    UNSUPPORTED("unsupported")
}
