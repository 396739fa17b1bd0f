/*
 * Maps two subscription error codes, expired and invalid subscription id, to the strings they are
 * serialized as.
 */
package com.fendazo.sdk.modules.payment.network.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EGetSubscriptionErrorCode(override val mSerializedName: String) : ISerializableEnum {

    EXPIRED("expired"),

    INVALID_SUBSCRIPTION_ID("invalidSubscriptionId")

}
