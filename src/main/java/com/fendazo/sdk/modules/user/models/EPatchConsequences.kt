/*
 * Patch consequence values, either none or account deactivation, each given a camelCase wire name
 * via mSerializedName.
 */
package com.fendazo.sdk.modules.user.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EPatchConsequences : ISerializableEnum {

    NONE {
        override val mSerializedName: String
            get() = "none"
    },
    ACCOUNT_DEACTIVATED {
        override val mSerializedName: String
            get() = "accountDeactivated"
    };

    companion object
}
