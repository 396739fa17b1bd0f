/*
 * Names the grant types an OAuth token request can declare; the request classes in this package
 * pass PASSWORD or REFRESH_TOKEN to their base class.
 */
package com.fendazo.sdk.modules.login.network.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EGrantType : ISerializableEnum {

    PASSWORD {
        override val mSerializedName = "password"
    },
    REFRESH_TOKEN {
        override val mSerializedName = "refresh_token"
    },
    SESSION {
        override val mSerializedName = "session"
    }
}
