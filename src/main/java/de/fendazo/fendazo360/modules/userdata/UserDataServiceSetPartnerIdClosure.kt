/*
 * Reports USER_ABORTED through the patch callback, the same result the abort closure reports.
 */
package de.fendazo.fendazo360.modules.userdata

class UserDataServiceSetPartnerIdClosure(
    private val callback: (UserDataService.PatchResult) -> Unit
) : () -> Unit {
    override fun invoke() = reportUserAborted()
    fun reportUserAborted() = callback(UserDataService.PatchResult.USER_ABORTED)
}
