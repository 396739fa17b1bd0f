/*
 * Wraps a no-argument callback that resends the stored patch request through
 * UserDataService.performPatchRequest, using the same context, fragment manager, reason,
 * showErrors flag and onResult, so a retry repeats the call with identical arguments.
 */
package de.fendazo.fendazo360.modules.userdata

import android.content.Context

import androidx.fragment.app.FragmentManager

import com.fendazo.sdk.modules.login.network.PatchUserRequest

internal class UserDataServiceShowEnterEmailDialogForPatchRequestRetryClosure(
    private val context: Context,
    private val fragmentManager: FragmentManager,
    private val request: PatchUserRequest,
    private val reason: UserDataService.PatchEmailReason,
    private val showErrors: Boolean,
    private val onResult: (UserDataService.PatchResult) -> Unit,
) : () -> Unit {

    override fun invoke() {
        UserDataService.performPatchRequest(
            context,
            fragmentManager,
            request,
            reason,
            showErrors,
            onResult,
        )
    }
}
