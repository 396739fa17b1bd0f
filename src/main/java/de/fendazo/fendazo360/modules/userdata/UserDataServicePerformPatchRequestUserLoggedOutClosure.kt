/*
 * Reports USER_LOGGED_OUT through the patch callback when it is invoked with no arguments.
 */
package de.fendazo.fendazo360.modules.userdata

class UserDataServicePerformPatchRequestUserLoggedOutClosure(
    private val callback: (UserDataService.PatchResult) -> Unit
) : () -> Unit {
    override fun invoke() = reportLoggedOut()
    fun reportLoggedOut() = callback(UserDataService.PatchResult.USER_LOGGED_OUT)
}
