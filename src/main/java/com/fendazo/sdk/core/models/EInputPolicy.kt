/*
 * Email or username input policy, each value supplying its lowercase serialized name.
 */
package com.fendazo.sdk.core.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EInputPolicy: ISerializableEnum {
    EMAIL { override val mSerializedName: String = "email" },
    USERNAME { override val mSerializedName: String = "username" };
}
