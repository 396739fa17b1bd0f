/*
 * Re-runs UserDataService.performPatchRequest with the exact arguments captured at construction,
 * including the same request instance. Any flag set on that request before retrying, such as
 * forcePatch, is therefore part of the repeated call.
 */
package de.fendazo.fendazo360.modules.userdata

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.fendazo.sdk.modules.login.network.PatchUserRequest

internal class UserDataServicePerformPatchRequestRetryClosure(
    private val context: Context,
    private val manager: FragmentManager?,
    private val request: PatchUserRequest,
    private val reason: UserDataService.PatchEmailReason?,
    private val silent: Boolean,
    private val callback: (UserDataService.PatchResult) -> Unit
) : () -> Unit {

    override fun invoke() = retryPatchRequest()

    fun retryPatchRequest() = UserDataService.performPatchRequest(
        context,
        manager,
        request,
        reason,
        silent,
        callback
    )
}
