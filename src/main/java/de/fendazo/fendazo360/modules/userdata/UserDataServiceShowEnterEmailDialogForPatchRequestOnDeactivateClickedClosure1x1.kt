/*
 * Sets forcePatch on the shared request before calling confirm, so whatever confirm triggers
 * already sees the flag; the flag stays set afterwards.
 */
package de.fendazo.fendazo360.modules.userdata

import com.fendazo.sdk.modules.login.network.PatchUserRequest

internal class UserDataServiceShowEnterEmailDialogForPatchRequestOnDeactivateClickedClosure1x1(
    private val request: PatchUserRequest,
    private val confirm: () -> Unit
) : () -> Unit {
    override fun invoke() = deactivateAndConfirm()

    fun deactivateAndConfirm() {
        request.requestData.forcePatch = true
        confirm()
    }
}
