/*
 * Defers success handling of a captured user response until this no-argument callback is invoked.
 */
package de.fendazo.fendazo360.modules.userdata

import android.content.Context
import com.fendazo.sdk.modules.login.network.GetUserResponse

internal class SyncAgainAction(
    private val context: Context,
    private val response: GetUserResponse?,
    private val showOverlay: Boolean,
    private val onResult: (SyncUserDataService.ESyncResult) -> Unit
) : () -> Unit {
    override fun invoke() {
        // Precondition: response must be non-null by now, since the !! operator throws otherwise.
        SyncUserDataService.handleSyncSuccess(context, response!!, showOverlay, onResult)
    }
}
