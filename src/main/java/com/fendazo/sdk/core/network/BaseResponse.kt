package com.fendazo.sdk.core.network

import com.fendazo.sdk.core.network.models.ISerializableEnum
import com.fendazo.sdk.core.util.HeartLog
import org.json.JSONException
import org.json.JSONObject
import java.util.LinkedHashMap

abstract class BaseResponse<RESULT_ENUM>(private val mResultClass: Class<RESULT_ENUM>) where RESULT_ENUM : Enum<RESULT_ENUM>, RESULT_ENUM : ISerializableEnum {

    companion object {
        private val tag = BaseResponse::class.java.simpleName
    }

    lateinit var baseResult: EResult
        protected set

    /**
     * Only set when baseResult is NOT_SUCCESS and the error code matches a known value
     */
    var result: RESULT_ENUM? = null
        protected set

    /**
     * Only set when baseResult is NOT_SUCCESS
     */
    var errorCode: String? = null
        private set

    /**
     * Only set when baseResult is NOT_SUCCESS
     */
    var errorMessage: String? = null
        private set

    private var completed: Boolean = false

    /**
     * Response body as passed to parseResponse
     */
    var json: JSONObject? = null
        private set

    /**
     * This variable is > 0 when baseResult is SUCCESS
     */
    var statusCode: Int = -1
        private set

    var headers: Map<String, List<String>> = LinkedHashMap()
        private set

    protected abstract fun handleNotSuccess()

    /**
     * For success responses. Implementation should parse the json to populate subclass values
     * If not successful, set baseResult to SERVER_ERROR
     *
     * @param json Response as JSON or null when the server respond with success status code & empty body
     * @return parsing result. If returns false then baseResult is set to SERVER_ERROR
     */
    @Throws(JSONException::class)
    protected abstract fun parseBody(json: JSONObject?): Boolean

    protected open fun parseErrorResponse() {
        try {
            // if we found an 'errorCode' we are able to handle this a error
            // so we assume this response as a known error
            val errorCode = json!!.getString("errorCode").toString()
            baseResult = EResult.NOT_SUCCESS
            this.errorCode = errorCode
            this.errorMessage = json?.optString("errorMessage", null)
            result = mResultClass.enumConstants
                .find { it.mSerializedName == errorCode }
        } catch (e: Exception) {
            if (statusCode > 0) {
                baseResult = EResult.SUCCESS
            } else {
                // if no errorCode were found and no status code available
                // we set this error as server error
                baseResult = EResult.SERVER_ERROR
                HeartLog.logThrowable(e)
            }
        }
    }

    fun handleNoInternet() {
        reset()
        this.baseResult = EResult.NO_INTERNET
        completed = true
    }

    fun initServerError(statusCode: Int? = null) {
        reset()
        baseResult = EResult.SERVER_ERROR
        if (statusCode != null) {
            this.statusCode = statusCode
        }
        completed = true
    }

    @Throws(JSONException::class)
    fun parseResponse(json: JSONObject?, statusCode: Int, headers: Map<String, List<String>>) {
        this.reset()
        this.json = json
        this.statusCode = statusCode
        this.headers = headers

        // default response handling. Please override this method in subclass if this is not applicable!
        parseErrorResponse()
        when (this.baseResult) {
            EResult.NOT_SUCCESS -> handleNotSuccess()
            EResult.SUCCESS -> {
                if (!parseBody(json)) {
                    this.baseResult = EResult.SERVER_ERROR
                }
            }
            else -> { }
        }

        completed = true
    }

    val isSuccess: Boolean
        get() = baseResult == EResult.SUCCESS

    protected open fun reset() {
        result = null
        errorCode = null
        errorMessage = null
        completed = false
        json = null
        statusCode = -1
        headers = LinkedHashMap()
    }

    enum class EResult {
        SUCCESS,
        NOT_SUCCESS,
        SERVER_ERROR,
        NO_INTERNET
    }

}
