/*
 * Turns a dossier patch result into an appointment patch result by mapping SUCCESS and
 * USER_CANCELLED one to one and handing the mapped value to callback. callback must be assigned
 * before the first invoke, or the lateinit access throws.
 */
package de.fendazo.fendazo360.modules.tcc

import com.fendazo.sdk.core.util.identity

private class CardiofinderServiceCardiofinderAlreadyScheduledForDossierClosure : (DossierService.EDossierPatchResult) -> Unit {
    lateinit var callback: (CardiofinderService.EScheduledAppointmentPatchResult) -> Unit

    fun onPatchResult(it: DossierService.EDossierPatchResult) =
        when (it) {
            DossierService.EDossierPatchResult.SUCCESS ->
                callback(CardiofinderService.EScheduledAppointmentPatchResult.SUCCESS)

            DossierService.EDossierPatchResult.USER_CANCELLED ->
                callback(CardiofinderService.EScheduledAppointmentPatchResult.USER_CANCELLED)
        }.identity()

    override fun invoke(p1: DossierService.EDossierPatchResult) {
        return onPatchResult(p1)
    }
}
