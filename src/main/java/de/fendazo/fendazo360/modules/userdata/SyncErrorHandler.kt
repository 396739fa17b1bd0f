/*
 * Handles a get-user API error code by clearing the loading overlay when needed and reporting the
 * code through SyncUserDataService.
 */
package de.fendazo.fendazo360.modules.userdata

import com.fendazo.sdk.modules.login.network.models.EGetUserResponseErrorCode
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory

internal class SyncErrorHandler(
    private val showOverlay: Boolean,
    private val onResult: (SyncUserDataService.ESyncResult) -> Unit
) : (EGetUserResponseErrorCode) -> Unit {
    override fun invoke(errorCode: EGetUserResponseErrorCode) {
        if (showOverlay) {
            GlobalOverlayFactory.setLoading(false)
        }
        // Reporting happens whether or not the overlay was shown, and onResult is passed along.
        SyncUserDataService.reportApiError(errorCode, onResult)
    }
}
