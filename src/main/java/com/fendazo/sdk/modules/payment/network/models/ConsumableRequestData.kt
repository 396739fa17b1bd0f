package com.fendazo.sdk.modules.payment.network.models

import com.fendazo.sdk.core.models.IJsonSerializable
import com.fendazo.sdk.modules.payment.models.EConsumableType
import org.json.JSONObject

/**
 * Class that represents the request data passed to the API with the payment validation data of a
 * consumable [ConsumableResponseData].
 */
class ConsumableRequestData(

    private val mPaymentValidationData: String,

    private val mConsumableType: EConsumableType

) : IJsonSerializable {

    override fun serialize(): JSONObject = JSONObject().apply {
        put("paymentValidationData", mPaymentValidationData)
        put("consumableType", mConsumableType.mSerializedName)
    }

    companion object {

        private val TAG = ConsumableRequestData::class.java.simpleName

    }

}
