/*
 * Reports USER_ABORTED through the patch callback when it is invoked with no arguments.
 */
package de.fendazo.fendazo360.modules.userdata

class UserDataServicePerformPatchRequestAbortClosure(
    private val callback: (UserDataService.PatchResult) -> Unit
) : () -> Unit {
    override fun invoke() = reportUserAborted()
    fun reportUserAborted() = callback(UserDataService.PatchResult.USER_ABORTED)
}
