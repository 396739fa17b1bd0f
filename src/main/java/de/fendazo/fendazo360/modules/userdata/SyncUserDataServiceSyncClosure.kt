/*
 * Adapts a request callback, which receives a handling result and an optional response, into one
 * call to SyncUserDataService.handleResult. The call passes the stored dialog listeners along with
 * newly built success, error and no-op callbacks.
 */
package de.fendazo.fendazo360.modules.userdata

import android.content.Context
import android.content.DialogInterface
import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.modules.login.network.GetUserResponse

internal class SyncUserDataServiceSyncClosure(
    private val context: Context,
    private val showOverlay: Boolean,
    private val listener: DialogInterface.OnClickListener,
    private val secondListener: DialogInterface.OnClickListener,
    private val onResult: (SyncUserDataService.ESyncResult) -> Unit
) : (ERequestHandlingResult, GetUserResponse?) -> Unit {
    override fun invoke(handlingResult: ERequestHandlingResult, response: GetUserResponse?) {
        SyncUserDataService.handleResult(context,
            handlingResult,
            response,
            showOverlay,
            SyncAgainAction(context, response, showOverlay, onResult),
            SyncErrorHandler(showOverlay, onResult),
            listener,
            secondListener,
            DoNothingAction
        )
    }
}
