/*
 * Looks up and removes canned test data for a request by turning the request's path and request
 * type into a string key for NetworkTestingDataholder. The generic bounds only restate those of
 * BaseRequest.
 */
package com.fendazo.sdk.core.network.util.testing

import com.fendazo.sdk.core.network.BaseRequest
import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.ISerializableEnum

object NetworkTestingService {

    private val tag: String = NetworkTestingService::class.java.simpleName

    /**
     * The method name comes first, so a GET on "wording" becomes "GET: wording". Stored keys must
     * use exactly this format to be found.
     */
    private fun buildKey(apiEndpoint: String, method: ERequestType): String {
        return method.name + ": " + apiEndpoint
    }

    private fun <RESPONSE_TYPE : BaseResponse<ERROR_CODE>, ERROR_CODE> createKey(request: BaseRequest<RESPONSE_TYPE, ERROR_CODE>): String where ERROR_CODE : Enum<ERROR_CODE>, ERROR_CODE : ISerializableEnum {
        return buildKey(request.path, request.requestType)
    }

    fun <RESPONSE_TYPE : BaseResponse<ERROR_CODE>, ERROR_CODE> getTestData(request: BaseRequest<RESPONSE_TYPE, ERROR_CODE>): NetworkTestData? where ERROR_CODE : Enum<ERROR_CODE>, ERROR_CODE : ISerializableEnum {
        val key = createKey(request)
        return NetworkTestingDataholder.getTestData(key)
    }

    fun <RESPONSE_TYPE : BaseResponse<ERROR_CODE>, ERROR_CODE> removeTestData(request: BaseRequest<RESPONSE_TYPE, ERROR_CODE>) where ERROR_CODE : Enum<ERROR_CODE>, ERROR_CODE : ISerializableEnum {
        val key = createKey(request)
        return NetworkTestingDataholder.removeTestData(key)
    }
}
