/*
 * Sends changes to the current user's server record (person data, partner id, sharing toggles,
 * push token), or creates an anonymous user, and reports the outcome to a PatchResult callback.
 * The public calls syncUser, setPartnerId, toggleSharing and verifyUser lead to patchUser or
 * createUser. patchUser first makes sure a session user id exists, then builds a
 * PatchUserRequestData and passes it to performPatchRequest. performPatchRequest sends the request
 * through HeartbeatsRequestHandler, with closure objects for the response, retry, abort and
 * logout. applyPatchRequestData copies a request's data into local storage: user info, login,
 * screening state and sharings.
 */
package de.fendazo.fendazo360.modules.userdata

import android.content.Context
import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import com.fendazo.sdk.core.Heart
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.core.util.exhaustive
import com.fendazo.sdk.modules.login.models.LoginInfoUpdate
import com.fendazo.sdk.modules.login.models.ToggleInfo
import com.fendazo.sdk.modules.login.network.PatchUserRequest
import com.fendazo.sdk.modules.login.network.models.PatchUserRequestData
import com.fendazo.sdk.modules.user.models.EPatchConsequences
import com.fendazo.sdk.modules.user.models.Person
import de.fendazo.fendazo360.core.alerts.AlertHelper
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.extensions.app.maskEmailAddress
import de.fendazo.fendazo360.core.extensions.app.toPerson
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.core.service.ABaseService
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.basedata.models.UserInfo
import de.fendazo.fendazo360.modules.login.ui.EmailConfirmationDialog
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.screening.ScreeningService
import de.fendazo.fendazo360.modules.sharings.SharingService
import de.fendazo.fendazo360.modules.sharings.storage.SharingDao
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory
import java.net.URL

object UserDataService : ABaseService() {

	// Machinery ///////////////////////////////////////////////////////////

	private val TAG = UserDataService::class.java.simpleName

	enum class EnterEmailResult {
		SUCCESS,
		USER_ABORTED
	}

	/**
	 * Outcome passed to every completion. SUCCESS can carry a partner id and the patch
	 * consequences, and USER_NEED_TO_ENROLL carries a URL that may be null.
	 */
	sealed class PatchResult {
		class SUCCESS(
			val partnerId: String? = null,
			val consequences: EPatchConsequences
		) :
			PatchResult()

		object USER_LOGGED_OUT : PatchResult()
		object USER_ABORTED : PatchResult()
		class USER_NEED_TO_ENROLL(val url: URL?) : PatchResult()
	}

	/**
	 * The enum constructor arguments are evaluated once, when the enum is first used, so each
	 * localized message is resolved at that point. showEnterEmailDialogForPatchRequest uses the
	 * message as the dialog's base text.
	 */
	internal enum class PatchEmailReason(val mDialogMessage: String) {
		PARTNER_ID(SyncIds.ALERT_MESSAGE_PARTNER_REQUIRES_MAIL.localizedText),
		DEACTIVATING_SCREENING(SyncIds.ALERT_MESSAGE_DEACTIVATE_SCREENING_REQUIRES_MAIL.localizedText)
	}

	// Patch stuff /////////////////////////////////////////////////////////

	private fun createUser(
		context: Context,
		person: Person,
		suppressErrorAlert: Boolean,
		completion: (
			PatchResult
		) -> Unit
	) {
		// Retry calls createUser again with the same arguments, so each failure shows a new alert
		// until a call succeeds or the user aborts.
		val retryListener = DialogInterface.OnClickListener { dialogInterface, i ->
			createUser(context, person, suppressErrorAlert, completion)
		}

		val abortListener = DialogInterface.OnClickListener { dialogInterface, i ->
			completion(
				PatchResult.USER_ABORTED
			)
		}

		// The spinner is cleared before any branch runs, so the error alerts appear without the
		// overlay.
		GlobalOverlayFactory.setLoading(true)
		AnonymousUserService.createAnonymousUserWithPerson(person, null) {
			GlobalOverlayFactory.setLoading(false)
			when (it) {
				AnonymousUserService.ECreateUserResult.SUCCESS -> completion(
					PatchResult.SUCCESS(
						null,
						EPatchConsequences.NONE
					)
				)

				AnonymousUserService.ECreateUserResult.NO_INTERNET ->
					AlertHelper.showNoInternetAlert(
						context,
						abortListener,
						retryListener
					)

				AnonymousUserService.ECreateUserResult.SERVER_COMMUNICATION_ERROR ->
					AlertHelper.showServerErrorAlert(context, abortListener, retryListener)

				AnonymousUserService.ECreateUserResult.INTERNAL_ERROR -> AlertHelper.showGenericErrorAlert(
					context,
					abortListener,
					retryListener
				)

				// In this case neither completion nor an alert is triggered.
				AnonymousUserService.ECreateUserResult.NO_PERSON_DATA_AVAILABLE_TO_STORE -> {
				}
			}.exhaustive
		}
	}

	private fun patchUser(
		context: Context,
		fragmentManager: FragmentManager?,
		person: Person?,
		loginInfo: LoginInfoUpdate?,
		partnerId: String?,
		suppressErrorAlert: Boolean = false,
		tosAccepted: Boolean = false,
		toggleInfos: ArrayList<ToggleInfo>? = null,
		abortWithoutAlert: Boolean = false,
		completion: (
			PatchResult
		) -> Unit
	) {

		HeartLog.instance.logDebug("patching users")

		// With no session user id, the session is fetched first. patchUser is called again with
		// identical arguments only when the fetch reports true; on false nothing further happens
		// here.
		val userId = Heart.sessionInfo?.userId
		if (userId == null) {
			fetchSessionInfoWithCompletion(
				context,
				true,
				retryStarted = {
					// NOP
				},
				userAborted = {
					completion(PatchResult.USER_ABORTED)
				},
				completion = {
					if (it) {
						patchUser(
							context,
							fragmentManager,
							person,
							loginInfo,
							partnerId,
							suppressErrorAlert,
							tosAccepted,
							toggleInfos,
							abortWithoutAlert,
							completion
						)
					}
				}
			)
		} else {
			// A true suppressErrorAlert sends screeningActive = false, and otherwise the field
			// stays null. For example, syncUser passes true, so each sync sends screeningActive =
			// false. tosAccepted becomes forcePatch.
			val requestData = PatchUserRequestData(
				loginInfo = loginInfo,
				partnerId = partnerId,
				person = person,
				screeningActive = if (suppressErrorAlert) false else null,
				sharingInfos = toggleInfos,
				pushDeviceId = null,
				forcePatch = tosAccepted
			)

			// Whether alerts are suppressed comes from abortWithoutAlert here, not from
			// suppressErrorAlert. reason is null because this path is not triggered by an email
			// prompt.
			performPatchRequest(
				context,
				fragmentManager,
				PatchUserRequest(requestData, userId),
				reason = null,
				suppressErrorAlert = abortWithoutAlert,
				completion = completion
			)
		}
	}

	internal fun performPatchRequest(
		context: Context, fragmentManager: FragmentManager?,
		request: PatchUserRequest,
		reason: PatchEmailReason?,
		suppressErrorAlert: Boolean,
		completion: (
			PatchResult
		) -> Unit
	) {
		// The loading overlay is shown only for requests that are allowed to show UI.
		if (!suppressErrorAlert) {
			GlobalOverlayFactory.setLoading(true)
		}

		// The retry, abort and logout closures all capture the same request and completion, so a
		// retry resends the identical payload.
		val retryRequest = UserDataServicePerformPatchRequestRetryClosure(
			context,
			fragmentManager,
			request,
			reason,
			suppressErrorAlert,
			completion
		)

		val reportUserAborted = UserDataServicePerformPatchRequestAbortClosure(completion)
		val reportLoggedOut = UserDataServicePerformPatchRequestUserLoggedOutClosure(completion)

		HeartbeatsRequestHandler.performRequest(
			request,
			UserDataServicePerformPatchRequestClosure(
				context,
				suppressErrorAlert,
				retryRequest,
				reportUserAborted,
				request,
				reason,
				completion,
				fragmentManager,
				reportLoggedOut
			)
		)
	}

	internal fun showEnterEmailDialogForPatchRequest(
		context: Context, fragmentManager: FragmentManager,
		request: PatchUserRequest,
		type: EmailConfirmationDialog.EType,
		reason: PatchEmailReason,
		suppressErrorAlert: Boolean,
		completion: (
			PatchResult
		) -> Unit
	) {
		// Builds the email prompt for a patch request that needs an address. The dialog callbacks
		// get the request, reason and retry and abort closures.
		val retryRequest = UserDataServiceShowEnterEmailDialogForPatchRequestRetryClosure(
			context,
			fragmentManager,
			request,
			reason,
			suppressErrorAlert,
			completion
		)
		val reportUserAborted = UserDataServiceShowEnterEmailDialogForPatchRequestAbortClosure(completion)

		val dialog = EmailConfirmationDialog()
		dialog.setCallbacks(
			UserDataServiceShowEnterEmailDialogForPatchRequestClosure(
				request,
				context,
				fragmentManager,
				reason,
				suppressErrorAlert,
				completion,
				reportUserAborted,
				retryRequest
			)
		)
		// The field is prefilled only when the request already contains an email.
		request.requestData.loginInfo?.email?.let {
			dialog.setMail(it)
		}

		dialog.setBaseMessage(reason.mDialogMessage)
		// Because the dialog cannot be cancelled, back press or an outside tap cannot dismiss it;
		// it closes only through its callbacks.
		dialog.isCancelable = false
		dialog.setType(type)
		dialog.show(fragmentManager, "enterEmailDialog")
	}

	internal fun applyPatchRequestData(data: PatchUserRequestData, reason: PatchEmailReason?) {
		// Stores year of birth and gender as the local UserInfo whenever the request carries a
		// person.
		data.person?.let {
			DatabaseProvider.replaceUserInfo(UserInfo(it.yearOfBirth, it.gender))
		}

		// Login is stored only when a reason is given, which patchUser never passes. The email is
		// masked before it is stored.
		if (data.loginInfo != null && reason != null) {
			LoginUtil.saveLogin(
				data.loginInfo!!.username,
				data.loginInfo!!.email?.maskEmailAddress(),
				null,
			)
		}

		// Only an explicit false clears the screening state through applyResponse(null); true or
		// null leave it unchanged.
		data.screeningActive?.let {
			if (!it) {
				ScreeningService.applyResponse(null)
			}
		}

		// Each local sharing is checked against every toggle, and a match updates mActive and
		// saves the sharing. If the same id is toggled twice, the sharing is saved twice and the
		// last value wins.
		data.sharingInfos?.let {
			var sharings = SharingService.getSharings()
			sharings.forEach {
				data.sharingInfos?.forEach { t ->
					if (t.mId == it.mId) {
						it.mActive = t.isActive
						SharingDao.saveSharing(it)
					}
				}
			}
		}
	}

	// API /////////////////////////////////////////////////////////////////

	fun syncUser(
		context: Context,
		fragmentManager: FragmentManager,
		completion: (
			PatchResult
		) -> Unit
	) {
		// The positional arguments are person = null, loginInfo = null, partnerId = null and
		// suppressErrorAlert = true.
		patchUser(
			context, fragmentManager, null, null, null, true,
			completion = completion
		)
	}

	fun setPartnerId(
		context: Context,
		fragmentManager: FragmentManager, partnerId: String,
		completion: (
			PatchResult
		) -> Unit
	) {
		// An empty or whitespace-only id only shows an alert. The closure passed to the alert
		// takes the completion.
		if (partnerId.isBlank()) {
			AlertHelper2.showAlert(
				context,
				SyncIds.LOGOUT_SCREEN_ALERT_TITLE_PARTNER_MUST_NOT_BE_EMPTY.localizedText,
				SyncIds.LOGOUT_SCREEN_ALERT_MESSAGE_PARTNER_MUST_NOT_BE_EMPTY.localizedText,
				SyncIds.ALERT_BUTTON_OK.localizedText,
				UserDataServiceSetPartnerIdClosure(completion)
			)
		} else {
			patchUser(
				context,
				fragmentManager,
				null,
				null,
				partnerId,
				completion = completion
			)
		}
	}

	fun toggleSharing(
		context: Context,
		fragmentManager: FragmentManager,
		id: String,
		completion: (
			PatchResult
		) -> Unit
	) {
		// An unknown id reports SUCCESS with NONE and sends nothing. A known sharing sends its
		// negated flag: if mActive is true, the request carries ToggleInfo(id, false).
		val sharing = SharingService.getSharings().firstOrNull { id == it.mId }

		if (sharing == null) {
			completion.invoke(PatchResult.SUCCESS(null, EPatchConsequences.NONE))
			return
		}
		patchUser(
			context,
			fragmentManager,
			null,
			null,
			null,
			false,
			false,
			arrayListOf(ToggleInfo(sharing.mId, !sharing.mActive)),
			completion = completion
		)
	}

	fun updateFirebaseInstanceToken(
		context: Context,
		firebaseInstanceToken: String,
		completion: (Boolean) -> Unit
	) {
		// This path reads the id from LoginUtil instead of the session and reports false when none
		// is stored.
		val userId = LoginUtil.getUserId()

		if (userId == null) {
			// don't do anything before an user id is present
			completion(false)
		} else {
			val requestData =
				PatchUserRequestData(
					loginInfo = null,
					partnerId = null,
					person = null,
					screeningActive = null,
					sharingInfos = null,
					pushDeviceId = firebaseInstanceToken,
					forcePatch = false
				)

			val patchRequest =
				PatchUserRequest(
					requestData,
					userId
				)

			HeartbeatsRequestHandler.performRequest(
				patchRequest,
				UserDataServiceUpdateFirebaseInstanceTokenClosure(completion)
			)
		}
	}

	fun verifyUser(
		context: Context,
		fragmentManager: FragmentManager?,
		person: Person,
		checkWithLocalCopy: Boolean,
		completion: (
			PatchResult
		) -> Unit
	) {
		// When checkWithLocalCopy is false and the stored person equals the new one, the call ends
		// early. When it is true, the call always goes on to patch or create, with alerts
		// suppressed through abortWithoutAlert.
		val currentUserInfo = DatabaseProvider.getUserInfo()
		val currentPerson = currentUserInfo?.toPerson()

		// stored person is unchanged, nothing to patch
		if (!checkWithLocalCopy && currentPerson != null && currentPerson == person) {
			completion(PatchResult.SUCCESS(null, EPatchConsequences.NONE))
			return
		}

		// The user is patched only if a stored person exists and the user is logged in. In every
		// other case an anonymous user is created.
		if (currentPerson != null && LoginUtil.isLoggedIn()) {
			patchUser(
				context,
				fragmentManager,
				person,
				null,
				null,
				abortWithoutAlert = checkWithLocalCopy,
				completion = completion
			)
		} else {
			createUser(context, person, checkWithLocalCopy, completion)
		}
	}
}
