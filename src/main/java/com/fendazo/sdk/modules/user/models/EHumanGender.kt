/*
 * Two gender values, each exposing its lowercase wire name, male or female, through
 * mSerializedName.
 */
package com.fendazo.sdk.modules.user.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EHumanGender : ISerializableEnum {

    MALE {
        override val mSerializedName: String
            get() = "male"
    },
    FEMALE {
        override val mSerializedName: String
            get() = "female"
    };

    companion object
}
