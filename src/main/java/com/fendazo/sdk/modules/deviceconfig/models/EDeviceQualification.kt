package com.fendazo.sdk.modules.deviceconfig.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EDeviceQualification(override val mSerializedName: String) : ISerializableEnum {
    WHITELIST("whitelist"),
    GRAYLIST("graylist"),
    BLACKLIST("blacklist")
}
