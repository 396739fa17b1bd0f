/*
 * Maps three subscription error codes to their serialized strings; "invalidPaymentData" and
 * "expired" are the same strings that EConsumptionErrorCode and EGetSubscriptionErrorCode use.
 */
package com.fendazo.sdk.modules.payment.network.models

import com.fendazo.sdk.core.network.models.ISerializableEnum

enum class EPostSubscriptionErrorCode(override val mSerializedName: String) : ISerializableEnum {

    INVALID_PAMENT_DATA("invalidPaymentData"),

    EXPIRED("expired"),

    PAYMENT_ALREADY_REDEEMED("paymentAlreadyRedeemed")

}
