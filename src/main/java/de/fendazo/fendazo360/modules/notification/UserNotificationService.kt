/*
 * Wraps the backend's user-notification requests, which go through HeartbeatsRequestHandler,
 * behind callback and suspend functions. Each suspend function first reads the user id from
 * LoginUtil and, if there is none, returns an empty list or false without sending anything.
 * Otherwise it wraps the handler's callback in suspendCancellableCoroutine and resumes with that
 * callback's result. The four operations are: fetching notifications, marking one as read, marking
 * one as clicked, and unsubscribing from the cardio finder reminder. A failed request is returned
 * as an empty list or false, so callers cannot tell a failure apart from an empty or rejected
 * result.
 */
package de.fendazo.fendazo360.modules.notification

import com.fendazo.sdk.core.network.BaseResponse
import com.fendazo.sdk.core.network.ERequestHandlingResult
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.notification.GetUserNotificationsRequest
import com.fendazo.sdk.modules.notification.PatchUserNotificationSubscriptionRequest
import com.fendazo.sdk.modules.notification.PutUserNotificationClickedRequest
import com.fendazo.sdk.modules.notification.PutUserNotificationReadRequest
import com.fendazo.sdk.modules.notification.models.UserNotification
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.sharedbase.utils.Log
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object UserNotificationService {
  private val loginUtil: LoginUtil = run { LoginUtil }

  suspend fun getAllUserNotifications(): List<UserNotification> {
    // Without a logged-in user id this returns an empty list, the same result as a user who has no
    // notifications.
    val userId = loginUtil.getUserId() ?: return emptyList()

    return suspendCancellableCoroutine { continuation ->
      getAllUserNotifications(userId) { continuation.resume(value = it) }
    }
  }

  fun getAllUserNotifications(
    userId: String,
    completion: (List<UserNotification>) -> Unit,
  ) {
    val request = GetUserNotificationsRequest(userId = userId)

    // A result needs both a SUCCESS handling status and a non-null response; anything else is
    // logged and completes with an empty list.
    HeartbeatsRequestHandler.performRequest(request) { status, response ->
      if (status == ERequestHandlingResult.SUCCESS && response != null) {
        completion(response.notifications)
      } else {
        HeartLog.logInfo(message = "Failed to load UserNotifications.")
        completion(emptyList())
      }
    }
  }

  /**
   * Sends the information that the user notification with the given id was clicked.
   *
   * @return true if the action was successful.
   */
  suspend fun markUserNotificationAsClicked(notificationId: String): Boolean = withContext(Dispatchers.IO) {
    // Runs on the IO dispatcher; a missing user id logs a warning and yields false before any
    // request is built.
    val userId = loginUtil.getUserId()
      ?: return@withContext false.also { Log.warning("UserNotification", "Attempt to mark user notification as clicked without user id") }

    suspendCancellableCoroutine { continuation ->
      val request = PutUserNotificationClickedRequest(userId, notificationId)
      // This is stricter than the read request, because the response's own baseResult must also be
      // SUCCESS for the call to return true.
      HeartbeatsRequestHandler.performRequest(request = request) { status, response ->
        if (status == ERequestHandlingResult.SUCCESS
          && response != null
          && response.baseResult == BaseResponse.EResult.SUCCESS
        ) {
          continuation.resume(value = true)
        } else {
          continuation.resume(false)
        }
      }
    }
  }

  suspend fun markUserNotificationAsRead(notification: UserNotification): Boolean {
    val userId = loginUtil.getUserId() ?: return false

    return suspendCancellableCoroutine { continuation ->
      markUserNotificationAsRead(userId, notification) { continuation.resume(value = it) }
    }
  }

  fun markUserNotificationAsRead(
    userId: String,
    userNotification: UserNotification,
    completion: (Boolean) -> Unit,
  ) {
    val request = PutUserNotificationReadRequest(userId, userNotification.id)

    // Only the handling status is checked here, so a SUCCESS status completes with true even when
    // the response is null.
    HeartbeatsRequestHandler.performRequest(request) { status, response ->
      if (status == ERequestHandlingResult.SUCCESS) {
        completion(true)
      } else {
        HeartLog.logInfo(message = "Patch Notification failed (${response?.statusCode ?: "response null"})")
        completion(false)
      }
    }
  }

  suspend fun unsubscribeFromCardioFinderReminderUserNotification(locale: Map<String, String>?): Boolean {
    val userId = loginUtil.getUserId() ?: return false

    return suspendCancellableCoroutine { continuation ->
      val type = PatchUserNotificationSubscriptionRequest.Type.CARDIO_FINDER_REMINDER
      val request = PatchUserNotificationSubscriptionRequest(userId, type, false, locale)

      HeartbeatsRequestHandler.performRequest(request) { status, response ->
        if (status == ERequestHandlingResult.SUCCESS && response != null && response.statusCode in 200..299) {
          continuation.resume(true)
        } else {
          HeartLog.logInfo(message = "Patch Notification failed (${response?.statusCode ?: "response null"})")
          continuation.resume(false)
        }
      }
    }
  }
}
