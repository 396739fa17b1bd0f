/*
 * Three status values, revocation possible, cancel possible and cancelled, each returning a
 * camelCase wire name such as revocationPossible from mSerializedName.
 */
package com.fendazo.sdk.modules.user.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EStatus : ISerializableEnum {
    REVOCATION_POSSIBLE {
        override val mSerializedName: String
            get() = "revocationPossible"
    },
    CANCEL_POSSIBLE {
        override val mSerializedName: String
            get() = "cancelPossible"
    },
    CANCELLED {
        override val mSerializedName: String
            get() = "cancelled"
    };
}
