/*
 * Maps each consumption error code to the string it is serialized as, through ISerializableEnum.
 */
package com.fendazo.sdk.modules.payment.network.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EConsumptionErrorCode(override val mSerializedName: String) : ISerializableEnum {

    INVALID_PAMENT_DATA("invalidPaymentData")

}
