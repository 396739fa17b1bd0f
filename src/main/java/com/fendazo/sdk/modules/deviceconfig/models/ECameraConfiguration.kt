package com.fendazo.sdk.modules.deviceconfig.models

import com.fendazo.sdk.core.network.models.ISerializableEnum
import de.fendazo.sharedlogic.hardware.features.camera2.ECamFeaturePreset

enum class ECameraConfiguration(override val mSerializedName: String) : ISerializableEnum {
    CAM_1("cam1"),
    CAM_2_NATIVE("cam2Native"),
    CAM_2_CUSTOM("cam2Custom"),
    CAM_2_MANUAL("cam2Manual");

    /**
     * The camera feature preset for this configuration. A manual Camera2 configuration has no preset of its own
     * and is run on Camera1 by the legacy measurement.
     */
    fun toFeaturePreset(): ECamFeaturePreset = when (this) {
        CAM_1, CAM_2_MANUAL -> ECamFeaturePreset.CAM1
        CAM_2_NATIVE -> ECamFeaturePreset.BASE_CONFIG_NATIVE
        CAM_2_CUSTOM -> ECamFeaturePreset.BASE_CONFIG_CUSTOM
    }
}
