package com.fendazo.sdk.core.network

import com.github.kittinunf.fuel.core.Request
import com.github.kittinunf.fuel.httpDelete
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.httpPatch
import com.github.kittinunf.fuel.httpPost
import com.github.kittinunf.fuel.httpPut
import com.fendazo.sdk.core.Environment
import com.fendazo.sdk.core.Heart
import com.fendazo.sdk.core.network.models.ENetworkError
import com.fendazo.sdk.core.network.models.ERequestStartError
import com.fendazo.sdk.core.network.models.ERequestType
import com.fendazo.sdk.core.network.models.ISerializableEnum
import com.fendazo.sdk.core.network.util.NetworkErrorHelper
import com.fendazo.sdk.core.network.util.testing.NetworkTestingService
import de.fendazo.sharedbase.utils.Log
import java.nio.charset.Charset
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * This class provides basic functionality needed for all network requests, such as making the request and creating
 * a response object out of the server's response. Handling of subsequent requests due to expired access tokens is
 * handled by [ARequestHandler], this request is only supposed to make the initial request.
 *
 * [RESPONSE_TYPE] defines the type of response this request is expecting, it must be a sub- class of [BaseResponse].
 * Sub-classes of [BaseRequest] need to ensure that the point this response type to something else or handling of
 * http responses will fail.
 *
 * @constructor - @param mResponseType see [RESPONSE_TYPE]
 */
abstract class BaseRequest <RESPONSE_TYPE: BaseResponse<RESPONSE_RESULT>, RESPONSE_RESULT>(
    private val mResponseType: Class<RESPONSE_TYPE>,
) where RESPONSE_RESULT : Enum<RESPONSE_RESULT>, RESPONSE_RESULT : ISerializableEnum {

    /**
     * Execute the request. If the request passes all precondition checks (so [checkPreconditions] must return NULL), it
     * is send to the server and the given callback will be called.
     * If there is a problem with the request (as there is no internet), the callback will be called with a response
     * carrying the appropriate error.
     *
     * If the request is not valid to send from a client perspective, the method will return one of the following:
     * ACCESS_TOKEN_IS_NOT_SET, MISSING_RHYTHM_DATA
     *
     * @param callback called with the response of the request
     *
     * @return NULL if the request was made, some ERequestStartError otherwise.
     */
    fun execute(callback: (RESPONSE_TYPE) -> Unit): ERequestStartError? {
        handled = false
        request = null

        // whenever this fails, the request is not send and we will NOT get a callback. So the error has to be handled
        // by whoever makes the request.
        checkPreconditions(true)?.let {
            return it
        }

        // if everything is fine, make the request
        val url = "${Heart.baseUrl}$path${buildPath()}"
        Log.debug("Http", "Performing request to $url")

        if (tryTestResponse(url, callback)) {
            return null
        }

        request = when (requestType) {
            ERequestType.GET -> url.httpGet()
            ERequestType.POST -> url.httpPost().also { request -> request.attachBody() }
            ERequestType.PUT -> url.httpPut().also { request -> request.attachBody() }
            ERequestType.PATCH -> url.httpPatch().also { request -> request.attachBody() }
            ERequestType.DELETE -> url.httpDelete().also { request -> request.attachBody() }
        }
        .header(buildHeaders())
        .timeout(120 * 1000)
        .responseString { _, response, result ->
            val resultString = result.component1() ?: run {
                // if our result could not be parsed, let's try to do it ourselves (could be a 4XX error with a JSON
                // response body)
                try {
                    String(response.data)
                } catch (exception: Exception) {
                    null
                }
            }

            if (!handled) {
                handleResponse(url, resultString, response.statusCode, response.headers.mapValuesTo(sortedMapOf(String.CASE_INSENSITIVE_ORDER)) { it.value.toList() }, result.component2()?.localizedMessage, callback)
            }
        }

        return null
    }

    private fun handleResponse(
        url: String,
        responseBody: String?,
        statusCode: Int?,
        headers: Map<String, List<String>>,
        errorMessage: String?,
        callback: (RESPONSE_TYPE) -> Unit,
    ) {
        val serverResponse = mResponseType.newInstance()
        val headersString = headers.toList().joinToString("\n") { it.first + " : " + it.second.joinToString(",") }
        val message = "$requestType: $url: STATUS: $statusCode: Headers:\n $headersString"
        if (statusCode in 200..299) {
            Log.info("Http", message)
        } else if (statusCode in 300..399) {
            Log.info("Http", message)
        } else if (statusCode in 400..499) {
            Log.warning("Http", message)
        } else {
            Log.error("Http", message)
        }
        if (errorMessage != null && (statusCode == null || statusCode <= 0)) {
            // no response
            Log.error("Http", "error from $url:\n$errorMessage")
            when (NetworkErrorHelper.networkError) {
                ENetworkError.NO_INTERNET -> serverResponse.handleNoInternet()
                ENetworkError.SERVER_ERROR -> serverResponse.initServerError()
            }
        } else {
            try {
                if (treatsEmptyAsError() && (responseBody == null || responseBody.isEmpty())) {
                    Log.debug("Http", "got empty response from $url")

                    serverResponse.parseResponse(null, statusCode!!, headers)
                } else {
                    // got response, decode it
                    val transformedResponse = transformResponseBody(responseBody)
                    val json = JSONObject(transformedResponse)
                    if (Heart.isEnabled) {
                        Log.debug("Http", "got response from $url:\n${json.toString(2)}")
                    }
                    serverResponse.parseResponse(json, statusCode!!, headers)
                }
            } catch (e: Exception) {
                // if parsing throws an exception, the response is treated as a server error
                Log.error("Http", e.message)
                Log.error("Http", "error for $url")
                serverResponse.initServerError(statusCode)
            }
        }

        GlobalScope.launch(Dispatchers.Main) {
            callback(serverResponse)
        }
    }

    private fun tryTestResponse(url: String, callback: (RESPONSE_TYPE) -> Unit): Boolean {
        val testData = NetworkTestingService.getTestData(this)
        if (testData != null) {
            NetworkTestingService.removeTestData(this)

            // dispatch response on new thread
            thread {
                handleResponse(url, testData.responseBody, testData.statusCode!!, testData.responseHeaders, null, callback)
            }
            return true
        }

        return false
    }

    /**
     * Request path (like /clientas/login).
     */
    abstract val path: String

    open protected fun buildHeaders(): MutableMap<String, String> {
        return mutableMapOf()
    }

    /**
     * Request type (GET, POST, etc.)
     */
    abstract val requestType: ERequestType

    /**
     * Optional body of the request.
     */
    abstract val body: JSONObject?

    /**
     * If true, an empty response from the server is not parsed but passed to the response as missing data.
     */
    open protected fun treatsEmptyAsError(): Boolean {
        return false
    }

    /**
     * If the request needs to send some additional data (like encrypted data), this method can be overwritten to
     * transform the body if some request.
     */
    open protected fun transformRequestBody(body: String): String {
        return body
    }

    /**
     * Transforms the response from the server (can be null if some network error occurred) into plain text.
     */
    open protected fun transformResponseBody(responseBody: String?): String? {
        return responseBody
    }

    /**
     * Check the precondition of the request: This method can optionally be overwritten if some requests needs some
     * additional conditions checked before it can be made (like the existence of heartbeats, access tokens, etc.)
     * If all requested conditions are fulfilled, simply return null.
     *
     * @param log: if set to true, the implementation might log detailed information about a failing precondition
     */
    abstract protected fun checkPreconditions(log: Boolean): ERequestStartError?

    private fun buildPath(): String {
        if (pathSegments.any()) {
            return "/"+pathSegments.joinToString("/")
        }
        return ""
    }

    private fun Request.attachBody() {
        this@BaseRequest.body?.let { requestBody ->
            if (Heart.environment != Environment.LIVE) {
                Log.info("Http", "Body: $requestBody")
            }

            this.body(transformRequestBody(requestBody.toString()), Charset.forName("UTF-8"))
        }
    }

    companion object

    var pathSegments = arrayListOf<String>()
    // the request that is currently running
    private var request: Request? = null
    private var handled = false

}
