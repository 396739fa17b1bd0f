/*
 * Handles a received push on a NavigationActivity as a no-argument function. Report-analyzed and
 * dossier-generated pushes are first tracked as a report-list redirection from an in-app info
 * message. After that, every message goes to handlePushMessage.
 */
package de.fendazo.fendazo360.core.ui

import de.fendazo.fendazo360.core.push.events.PushReceivedEvent
import de.fendazo.fendazo360.core.push.models.EPushContext
import de.fendazo.fendazo360.core.thirdpartyhandling.EventTracker
import kotlin.jvm.internal.Lambda

internal class NavigationActivityOnPushReceivedClosure(
  private val event: PushReceivedEvent,
  private val activity: NavigationActivity
) :
  Lambda<Unit>(0),
  () -> Unit {

  override fun invoke() {
    dispatchPushReceived()
  }

  fun dispatchPushReceived() {
    if (event.message.context == EPushContext.REPORT_ANALYZED
      || event.message.context == EPushContext.DOSSIER_GENERATED) {

      EventTracker.trackReportListRedirection(
        activity.baseContext,
        EventTracker.EReportListRedirection.IN_APP_INFO_MESSAGE
      )

    }

    activity.handlePushMessage(event.message)

  }

}
