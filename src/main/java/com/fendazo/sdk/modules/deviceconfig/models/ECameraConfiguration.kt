package com.fendazo.sdk.modules.deviceconfig.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class ECameraConfiguration(override val mSerializedName: String) : ISerializableEnum {
    CAM_1("cam1"),
    CAM_2_NATIVE("cam2Native"),
    CAM_2_CUSTOM("cam2Custom"),
    CAM_2_MANUAL("cam2Manual")
}
