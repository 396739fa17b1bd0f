/*
 * Turns the outcome of a network request into caller callbacks and, optionally, alert dialogs.
 * fetchSessionInfoWithCompletion asks HeartbeatsRequestHandler for session info. When alerts are
 * on and the access token fetch fails, it offers a retry dialog that reruns the whole fetch.
 * handleResult sorts an ERequestHandlingResult and a BaseResponse into success, error-code, alert
 * or silent paths. handleResultSimple wraps plain lambdas as dialog listeners and delegates to
 * handleResult.
 */
package de.fendazo.fendazo360.core.service

import android.content.Context
import android.content.DialogInterface

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.BaseResponse.EResult
import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.core.network.models.ISerializableEnum
import com.fendazo.sdk.core.util.identity

import de.fendazo.fendazo360.core.alerts.AlertHelper
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory

abstract class ABaseService {
    companion object {
        private val TAG = ABaseService::class.java.simpleName
    }

    // -- Convenience methods for handling results
    fun fetchSessionInfoWithCompletion(
        context: Context,
        showAlert: Boolean,
        retryStarted: () -> Unit,
        userAborted: () -> Unit,
        completion: (Boolean) -> Unit,
    ) {
        HeartbeatsRequestHandler.fetchAndSaveSessionInfo { success: Boolean, result: ERequestHandlingResult? ->
            if (!success && showAlert) {
                // Handle access token fetching error and show a retry option
                when (result) {
                    is ERequestHandlingResult.ACCESS_TOKEN_FETCHING_ERROR -> {
                        AlertHelper.showRetryDialog(
                            context = context,
                            message = result.errorMessage,
                            onAbort = DialogInterface.OnClickListener { _, _ -> userAborted() },
                            onRetry = DialogInterface.OnClickListener { _, _ ->
                                retryStarted()
                                // Recursive call to retry fetching session info
                                fetchSessionInfoWithCompletion(context, showAlert, retryStarted, userAborted, completion)
                            }
                        )
                    }
                    else -> Unit // Other results show no alert
                }
            }
            // completion is held back only when an alert is showing for a token fetch error; a
            // retried fetch calls it later, and if the user aborts, only userAborted runs and
            // completion is never called. For example, success=false, showAlert=true and
            // ACCESS_TOKEN_FETCHING_ERROR give no call here, while success=false and
            // showAlert=false give completion(false).
            if (success || !showAlert || result !is ERequestHandlingResult.ACCESS_TOKEN_FETCHING_ERROR) completion(success)
        }
    }

    /**
     * handled runs exactly once on every path: either just before an early return when no alert is
     * shown, or at the end after success, after error or after an alert has been shown.
     */
    fun <ErrorCode> handleResult(
        context: Context,
        handlingResult: ERequestHandlingResult,
        response: BaseResponse<ErrorCode>?,
        showAlert: Boolean,
        success: () -> Unit,
        error: (ErrorCode) -> Unit,
        retry: DialogInterface.OnClickListener,
        abort: DialogInterface.OnClickListener,
        handled: () -> Unit = {
            if (showAlert) {
                // The default only hides the loading overlay when showAlert is true; with
                // showAlert false it does nothing.
                GlobalOverlayFactory.setLoading(false)
            }
        },
    ) where ErrorCode : Enum<ErrorCode>, ErrorCode : ISerializableEnum {
        // Passing the when as an argument makes it an expression, so the compiler requires every
        // ERequestHandlingResult case to be covered.
        identity(
            when (handlingResult) {
                ERequestHandlingResult.SUCCESS -> {
                    identity(
                        when (response!!.baseResult) {
                            EResult.SUCCESS -> success()
                            EResult.NOT_SUCCESS -> {
                                // Error contains a specific errorcode?
                                val errorCode: ErrorCode? = response.result
                                // A specific error code always goes to the caller's error
                                // callback, with no alert, even when showAlert is true.
                                if (errorCode != null) {
                                    error(errorCode)
                                } else {
                                    // Do we want to display a generic default alert on behalf of the callsite or not?
                                    if (showAlert) {
                                        AlertHelper.showResponseErrorAlert(context, response, abort, retry)
                                    } else {
                                        // Calling handled before returning keeps the count at one,
                                        // because the return skips the final handled call.
                                        handled()
                                        return
                                    }
                                }
                            }

                            EResult.NO_INTERNET -> {
                                if (showAlert) {
                                    AlertHelper.showNoInternetAlert(context, abort, retry)
                                } else {
                                    handled()
                                    return
                                }
                            }
                            EResult.SERVER_ERROR -> {
                                if (showAlert) {
                                    AlertHelper.showResponseErrorAlert(context, response, abort, retry)
                                } else {
                                    handled()
                                    return
                                }
                            }
                        }
                    )
                }

                is ERequestHandlingResult.ACCESS_TOKEN_FETCHING_ERROR -> {
                    if (showAlert) {
                        AlertHelper.showNoSessionTokenAlert(context, handlingResult.errorMessage, abort, retry)
                    } else {
                        handled()
                        return
                    }
                }

                is ERequestHandlingResult.REQUEST_START_ERROR -> {
                    if (showAlert) {
                        AlertHelper.showRequestStartErrorAlert(context, handlingResult.error, abort, retry)
                    } else {
                        handled()
                        return
                    }
                }
            }
        )
        handled()
    }


    fun <ErrorCode> handleResultSimple(
        context: Context,
        handlingResult: ERequestHandlingResult,
        response: BaseResponse<ErrorCode>?,
        showAlert: Boolean,
        success: () -> Unit,
        error: (ErrorCode) -> Unit,
        retry: () -> Unit,
        abort: () -> Unit,
        handled: () -> Unit = {
            if (showAlert) {
                GlobalOverlayFactory.setLoading(false)
            }
        },
    ) where ErrorCode : Enum<ErrorCode>, ErrorCode : ISerializableEnum {
        // The lambdas become DialogInterface.OnClickListener instances through SAM conversion, and
        // the dialog and button arguments are ignored.
        handleResult<ErrorCode>(
            context = context,
            handlingResult = handlingResult,
            response = response,
            showAlert = showAlert,
            success = success,
            error = error,
            retry = { _, _ -> retry() },
            abort = { _, _ -> abort() },
            handled = handled
        )
    }
}
