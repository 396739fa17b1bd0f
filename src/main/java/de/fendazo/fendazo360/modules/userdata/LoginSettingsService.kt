/*
 * Saves a partner ID through UserDataService and hands each patch outcome to the caller's
 * completion. A successful save first shows a localized OK alert, and completion runs only from
 * that alert's callback.
 */
package de.fendazo.fendazo360.modules.userdata

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.fendazo.sdk.core.util.identity
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.userdata.UserDataService.PatchResult

object LoginSettingsService {

    fun savePartnerId(
        context: Context,
        fragmentManager: FragmentManager,
        partnerId: String,
        completion: (result: UserDataService.PatchResult?) -> Nothing?
    ) {
        UserDataService.setPartnerId(context, fragmentManager, partnerId) {
            when (it) {
                is PatchResult.SUCCESS -> {
                    // Completion is deferred into the alert's callback, so the caller receives the
                    // success result only after the user has answered the alert.
                    AlertHelper2.showOkAlert(
                        context,
                        SyncIds.LOGOUT_SCREEN_SAVE_SUCCESS_ALERT_MESSAGE.localizedText
                    ) {
                        completion(it)
                    }
                }
                is PatchResult.USER_ABORTED -> {
                    // Abort, logout and enrolment outcomes pass straight to completion without any
                    // alert.
                    completion(PatchResult.USER_ABORTED)
                }
                is PatchResult.USER_LOGGED_OUT -> {
                    completion(PatchResult.USER_LOGGED_OUT)
                }
                is PatchResult.USER_NEED_TO_ENROLL -> {
                    completion(it)
                }
            }.identity()
        }
    }

    fun clear() {
    }
}
