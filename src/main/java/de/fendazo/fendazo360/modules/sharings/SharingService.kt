/*
 * Keeps sharings in the local DB through SharingDao and toggles one sharing through
 * UserDataService. The toggle turns UserDataService's PatchResult into the smaller
 * ESharingsFinishResult that screens handle. A successful patch may also log the user out or start
 * a background user-data sync, depending on its consequences, before the caller is told.
 */
package de.fendazo.fendazo360.modules.sharings

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.fendazo.sdk.core.util.identity
import com.fendazo.sdk.modules.payment.network.models.SharingsResponseData
import com.fendazo.sdk.modules.user.models.EPatchConsequences
import de.fendazo.fendazo360.core.service.ABaseService
import de.fendazo.fendazo360.modules.login.service.LoginService
import de.fendazo.fendazo360.modules.sharings.models.Sharing
import de.fendazo.fendazo360.modules.sharings.storage.SharingDao
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import de.fendazo.fendazo360.modules.userdata.UserDataService

/**
 * Service for sharings.
 */
object SharingService : ABaseService() {
    /**
     * The results that callers of toggleSharingForId must handle.
     */
    enum class ESharingsFinishResult { SUCCESS, USER_LOGGED_OUT, ABORTED_ON_NETWORK_ERROR, USER_NEED_TO_ENROLL }

    /**
     * Finds a sharing with given [id].
     */
    fun findSharingById(id: String): Sharing? =
        getSharings().firstOrNull { it.mId == id }

    /**
     * Returns all stored sharings from local DB.
     */
    fun getSharings(): List<Sharing> =
        SharingDao.getAllSharings()

    /**
     * Stores a list of [SharingsResponseData] into local DB.
     */
    fun saveSharings(sharings: List<SharingsResponseData>?) {
        // Takes a nullable list and passes it on unchanged, so SharingDao decides what null means.
        SharingDao.syncSharings(sharings)
    }

    /**
     * Activate or deactivate the sharing with given [id].
     * This will refresh users personal data.
     */
    fun toggleSharingForId(
        context: Context,
        fragmentManager: FragmentManager,
        id: String,
        completion: (result: ESharingsFinishResult) -> Unit
    ) {
        // The completion runs only from inside this callback, once per PatchResult.
        UserDataService.toggleSharing(context, fragmentManager, id) { result ->
            when (result) {
                is UserDataService.PatchResult.SUCCESS -> {
                    // ACCOUNT_DEACTIVATED logs out and NONE starts a background sync; any other
                    // consequence does nothing, and every case still reports SUCCESS.
                    when (result.consequences) {
                        EPatchConsequences.ACCOUNT_DEACTIVATED -> {
                            LoginService.logout(context)
                        }
                        EPatchConsequences.NONE -> {
                            SyncUserDataService.startBackgroundSync(context)
                        }
                        else -> Unit
                    }.identity()
                    // act in the same way
                    completion(ESharingsFinishResult.SUCCESS)
                }
                is UserDataService.PatchResult.USER_LOGGED_OUT -> {
                    completion(ESharingsFinishResult.USER_LOGGED_OUT)
                }
                is UserDataService.PatchResult.USER_ABORTED -> {
                    // A user abort is reported as a network error, so the info screen answers it
                    // with its retry alert.
                    completion(ESharingsFinishResult.ABORTED_ON_NETWORK_ERROR)
                }
                is UserDataService.PatchResult.USER_NEED_TO_ENROLL -> {
                    completion(ESharingsFinishResult.USER_NEED_TO_ENROLL)
                }
            }.identity()
        }
    }
}
