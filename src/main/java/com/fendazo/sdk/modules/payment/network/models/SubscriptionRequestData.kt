package com.fendazo.sdk.modules.payment.network.models

import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.modules.payment.models.ESubscriptionType
import org.json.JSONObject

/**
 * Class that represents the request data passed to the API with the payment validation data of a
 * subscription [SubscriptionResponseData].
 */
class SubscriptionRequestData(
    private val mPaymentValidationData: String,
    private val mSubscriptionType: ESubscriptionType
) : IJsonSerializable {

    override fun serialize(): JSONObject = JSONObject().apply {
        put("paymentValidationData", mPaymentValidationData)
        put("subscriptionType", mSubscriptionType.mSerializedName)
    }

    companion object {
        private val TAG = SubscriptionRequestData::class.java.simpleName
    }

}
