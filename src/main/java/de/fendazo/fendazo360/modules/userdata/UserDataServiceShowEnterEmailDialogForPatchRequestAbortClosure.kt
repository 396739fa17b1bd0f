/*
 * Adapts a no-argument callback so that invoking it reports USER_ABORTED to the stored result
 * handler.
 */
package de.fendazo.fendazo360.modules.userdata

internal class UserDataServiceShowEnterEmailDialogForPatchRequestAbortClosure(
    private val onResult: (UserDataService.PatchResult) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onResult(UserDataService.PatchResult.USER_ABORTED)
    }
}
