/*
 * Receives the raw result of one patch-user request and hands it to
 * UserDataService.handleResultSimple. Success goes to UserDataServicePerformPatchRequestClosure1x1
 * and error codes go to a new PatchErrorCodeHandler, both built with this call's context, request,
 * reason and callback. Alerts are enabled only when silent is false, and the same retry and abort
 * lambdas reach both handleResultSimple and the error handler.
 */
package de.fendazo.fendazo360.modules.userdata

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.modules.login.network.PatchUserRequest
import com.fendazo.sdk.modules.login.network.PatchUserResponse

internal class UserDataServicePerformPatchRequestClosure(
    private val context: Context,
    private val silent: Boolean,
    private val retry: () -> Unit,
    private val abort: () -> Unit,
    private val request: PatchUserRequest,
    private val reason: UserDataService.PatchEmailReason?,
    private val callback: (UserDataService.PatchResult) -> Unit,
    private val manager: FragmentManager?,
    private val onSessionInvalid: () -> Unit
) : (ERequestHandlingResult, PatchUserResponse?) -> Unit {
    /**
     * Lets an instance serve as the (result, response) callback of a patch request.
     */
    override fun invoke(p1: ERequestHandlingResult, p2: PatchUserResponse?) = handleResult(p1, p2)

    fun handleResult(
        result: ERequestHandlingResult,
        response: PatchUserResponse?
    ) {
        // response may be null; it is passed on unchanged to the success closure and to the error
        // handler.
        UserDataService.handleResultSimple(
            context = context,
            handlingResult = result,
            response = response,
            showAlert = !silent,
            success = UserDataServicePerformPatchRequestClosure1x1(request, reason, response, context, callback),
            error =
            PatchErrorCodeHandler(
                silent, manager, context, request, reason, callback,
                response, abort, retry, onSessionInvalid),
            retry = retry,
            abort = abort
        )
    }
}
