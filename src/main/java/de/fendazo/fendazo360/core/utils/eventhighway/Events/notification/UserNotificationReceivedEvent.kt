/*
 * Turns a received user notification into a UI action on the navigation activity once the event
 * highway runs it at user-notification priority. fireAction checks that the activity is still
 * alive and is a NavigationActivity. It then marks the notification as read on the IO dispatcher,
 * and only if that succeeds does it pick one of the show or present helpers by the notification's
 * content type. Each helper either replaces the content fragment or navigates to a screen, and its
 * Boolean becomes the event's result, where false means nothing was shown.
 */
package de.fendazo.fendazo360.core.utils.eventhighway.Events.notification

import android.app.Activity

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fendazo.sdk.modules.notification.models.UserNotification
import com.fendazo.sdk.modules.notification.models.UserNotificationContent

import de.fendazo.fendazo360.core.service.downloadTo
import de.fendazo.fendazo360.core.ui.NavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.utils.runWithRetry
import de.fendazo.fendazo360.core.utils.eventhighway.Events.EEventPriority
import de.fendazo.fendazo360.core.utils.eventhighway.Events.HeartbeatsEvent
import de.fendazo.fendazo360.modules.inAppMessaging.InAppMessagingCardOverlayFragment
import de.fendazo.fendazo360.modules.inAppMessaging.InAppMessagingUrlHandler
import de.fendazo.fendazo360.modules.registration.ui.EnrollmentReminderCardOverlayFragment
import de.fendazo.fendazo360.modules.notification.UserNotificationService
import de.fendazo.fendazo360.modules.tcc.storage.CardioInfoService
import de.fendazo.fendazo360.modules.tcc.ui.CardioFinderDisturberCardOverlayFragment
import de.fendazo.fendazo360.modules.tcc.ui.CardioFinderHelpDisturberCardOverlayFragment
import de.fendazo.fendazo360.modules.tcc.ui.CardioFinderReminderInfoScreenFragment
import de.fendazo.sharedbase.utils.Log

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Carries the notification whose content type and id the admission rule functions in the companion
 * file inspect.
 */
class UserNotificationReceivedEvent(
    val userNotification: UserNotification
) : HeartbeatsEvent(EEventPriority.USER_NOTIFICATION_RECEIVED_EVENT) {

    /**
     * A null, finishing or destroyed activity returns false before anything is marked or shown, so
     * no fragment transaction is tried on a dead activity.
     */
    override suspend fun fireAction(activity: Activity?): Boolean {
        activity ?: return false

        if (activity.isFinishing || activity.isDestroyed)
            return false

        // A non-navigation activity counts as a programming error: check throws
        // IllegalStateException instead of returning false.
        check(activity is NavigationActivity) { "Event must be fired from NavigationActivity." }

        // If mark as read does not work, abort.
        val marked = markUserNotificationAsRead()
        // Because marking comes first, a notification is never shown while it is still unread.
        if (!marked)
            return false

        return presentNotification(activity as NavigationActivity, userNotification)
    }

    /**
     * Runs the service call off the main thread inside runWithRetry, and the Boolean that
     * runWithRetry yields decides whether fireAction goes on.
     */
    private suspend fun markUserNotificationAsRead(): Boolean = withContext(Dispatchers.IO) {
        runWithRetry {
            UserNotificationService.markUserNotificationAsRead(userNotification)
        }
    }

    /**
     * The disturber overlays need no data from the notification and always report success after
     * replacing the content fragment.
     */
    private fun showCardioFinderDisturber(activity: NavigationActivity): Boolean {
        val cardioFinderDisturberCardOverlayFragment = CardioFinderDisturberCardOverlayFragment()
        activity.replaceContentFragment(cardioFinderDisturberCardOverlayFragment)
        return true
    }

    private fun showCardioFinderHelpDisturber(activity: NavigationActivity): Boolean {
        activity.replaceContentFragment(CardioFinderHelpDisturberCardOverlayFragment())
        return true
    }

    private fun showCardioFinderReminder(activity: NavigationActivity, cardioFinderReminderNotification: UserNotificationContent.CardioFinderReminder): Boolean {
        // The reminder screen needs locally stored cardio info; without it the event returns false
        // and sends a non-fatal IllegalStateException to Crashlytics.
        val cardiofinderInfo = CardioInfoService.getCardiofinderInfo()

        // This should not happen, but if it does, we want to know about it.
        if (cardiofinderInfo == null) {
            FirebaseCrashlytics.getInstance()
                .recordException(IllegalStateException("CardioFinderReminderUserNotification fired but no CardioFinderInfo available."))
            return false
        }

        // Unlike the overlays this navigates to a screen, and the notification's unsubscribe flag
        // sets whether that screen shows the unsubscribe button.
        activity.navigateTo(
            CardioFinderReminderInfoScreenFragment.newInstance(
                cardiofinderInfo,
                showUnsubscribeButton = cardioFinderReminderNotification.unsubscribe))
        return true
    }

    private fun showEnrollmentReminder(activity: NavigationActivity, notificationContent: UserNotificationContent.EnrollmentReminder): Boolean {
        // The enrollment URL from the notification is passed to the overlay unchanged.
        activity.replaceContentFragment(EnrollmentReminderCardOverlayFragment.newInstance(
            enrollmentUrl = notificationContent.enrollmentUrl)
        )
        return true
    }

    private suspend fun presentInAppMessageCardOverlay(activity: NavigationActivity, message: UserNotificationContent.InAppMessage, notificationId: String): Boolean {
        // An action URL the handler cannot process only logs a warning and returns true, so the
        // event counts as handled although no overlay appears.
        if (!InAppMessagingUrlHandler.isSupportedUrl(message.buttonAction)) {
            Log.w("UserNotification", "Unable to handle action url ${message.buttonAction}")
            return true
        }

        // The header image is optional: when img is null, image stays null and the overlay gets no
        // file. Otherwise every message downloads to the same path,
        // filesDir/inAppMessage/inAppMessageHeaderImage.
        val image = message.img?.let { imageUrl ->
            File(activity.filesDir, "inAppMessage").let { cacheDir ->
                File(cacheDir, "inAppMessageHeaderImage").let { imageSaveToFile ->
                    imageUrl.downloadTo(imageSaveToFile)
                }
            }
        }
        val inAppMessageFragment = InAppMessagingCardOverlayFragment.newInstance(
            file = image,
            title = message.title,
            text = message.text,
            buttonText = message.buttonText,
            buttonAction = message.buttonAction,
            userNotificationId = notificationId
        )
        activity.replaceContentFragment(inAppMessageFragment)
        return true
    }

    private suspend fun presentNotification(activity: NavigationActivity, notification: UserNotification): Boolean {
        // Picks the presenter by the concrete content subtype: SpecialCareReport maps to the
        // disturber overlay and CardioFinderHelp to the help overlay, and only InAppMessage also
        // needs the notification id.
        when (val content = notification.getContent()) {
            is UserNotificationContent.CardioFinderReminder -> return this.showCardioFinderReminder(activity, content)
            is UserNotificationContent.SpecialCareReport -> return this.showCardioFinderDisturber(activity)
            is UserNotificationContent.CardioFinderHelp -> return this.showCardioFinderHelpDisturber(activity)
            is UserNotificationContent.InAppMessage -> return this.presentInAppMessageCardOverlay(activity, content, notification.id)
            is UserNotificationContent.EnrollmentReminder -> return showEnrollmentReminder(activity, content)
        }
    }
}
