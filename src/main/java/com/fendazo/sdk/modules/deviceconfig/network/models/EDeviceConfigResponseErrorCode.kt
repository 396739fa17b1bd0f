/*
 * Error-code enum with no constants; any constant added must supply its own serialized name.
 */
package com.fendazo.sdk.modules.deviceconfig.network.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EDeviceConfigResponseErrorCode : ISerializableEnum {
    ;
    abstract override val mSerializedName: String
}
