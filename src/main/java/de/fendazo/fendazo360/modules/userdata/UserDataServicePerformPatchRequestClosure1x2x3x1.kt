/*
 * Turns a screening-finished listener into a plain callback: all four EScreeningFinishResult
 * values lead to the same single callback call, so the caller resumes however screening ended.
 */
package de.fendazo.fendazo360.modules.userdata

import com.fendazo.sdk.core.util.identity

import de.fendazo.fendazo360.modules.screening.ScreeningService

internal class UserDataServicePerformPatchRequestClosure1x2x3x1(private val callback: () -> Unit) : (ScreeningService.EScreeningFinishResult) -> Unit {
    override operator fun invoke(result: ScreeningService.EScreeningFinishResult) {
        onScreeningFinished(result)
    }

    private fun onScreeningFinished(result: ScreeningService.EScreeningFinishResult) {
        // Because this when is an expression passed to identity(), it must cover every enum value,
        // or compilation fails.
        when (result) {
            ScreeningService.EScreeningFinishResult.SUCCESS -> callback()
            ScreeningService.EScreeningFinishResult.USER_LOGGED_OUT -> callback()
            ScreeningService.EScreeningFinishResult.ABORTED_ON_NETWORK_ERROR -> callback()
            ScreeningService.EScreeningFinishResult.USER_NEED_TO_ENROLL -> callback()
        }.identity()
    }
}
