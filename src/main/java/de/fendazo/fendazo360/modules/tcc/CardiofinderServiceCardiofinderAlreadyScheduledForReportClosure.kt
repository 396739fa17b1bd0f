/*
 * Turns an analysed-report patch result into an appointment patch result by mapping SUCCESS and
 * USER_CANCELLED one to one and handing the mapped value to callback. callback must be assigned
 * before the first invoke, or the lateinit access throws.
 */
package de.fendazo.fendazo360.modules.tcc

import com.fendazo.sdk.core.util.identity

private class CardiofinderServiceCardiofinderAlreadyScheduledForReportClosure : (AnalysedReportService.EReportPatchResult) -> Unit {
    lateinit var callback: (CardiofinderService.EScheduledAppointmentPatchResult) -> Unit

    fun onPatchResult(it: AnalysedReportService.EReportPatchResult) =
        when (it) {
            AnalysedReportService.EReportPatchResult.SUCCESS ->
                callback(CardiofinderService.EScheduledAppointmentPatchResult.SUCCESS)

            AnalysedReportService.EReportPatchResult.USER_CANCELLED ->
                callback(CardiofinderService.EScheduledAppointmentPatchResult.USER_CANCELLED)
        }.identity()

    override fun invoke(p1: AnalysedReportService.EReportPatchResult) {
        return onPatchResult(p1)
    }
}
