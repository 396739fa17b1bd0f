/*
 * Enumerates the measurement error codes, each paired with the exact string that stands for it in
 * serialized form through ISerializableEnum.
 */
package com.fendazo.sdk.modules.measurement.network.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

/**
 * @suppress
 */
enum class EMeasurementErrorCode : ISerializableEnum {

    BAD_MEASUREMENT {
        override val mSerializedName = "badMeasurement"
    },

    REPEAT_MEASUREMENT {
        override val mSerializedName = "repeatMeasurement"
    },

    PREMIUM_EXPIRED {
        override val mSerializedName = "premiumExpired"
    },

}
