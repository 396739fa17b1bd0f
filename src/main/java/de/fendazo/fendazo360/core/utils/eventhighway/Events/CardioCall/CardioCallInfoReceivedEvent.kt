/*
 * Defines an event that, when fired, opens the cardio-call info screen in a NavigationActivity.
 * fireAction suspends until openCardioCallScreen invokes its callback, then resumes with true.
 * Before navigating, the received info may be swapped for the copy held by a stored dossier or PDF
 * report. That stored copy is found by the dossier ID or the report ID.
 */
package de.fendazo.fendazo360.core.utils.eventhighway.Events.CardioCall

import android.app.Activity
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.ui.NavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.utils.eventhighway.Events.EEventPriority
import de.fendazo.fendazo360.core.utils.eventhighway.Events.HeartbeatsEvent
import de.fendazo.fendazo360.modules.tcc.models.CardioCallInfo
import de.fendazo.fendazo360.modules.tcc.storage.DossierDao
import de.fendazo.fendazo360.modules.tcc.ui.CardioCallInfoScreenFragment
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class CardioCallInfoReceivedEvent(private val mCardioCallInfo: CardioCallInfo, val mAnalyzedReportDataID: String, priority: EEventPriority = EEventPriority.CARDIO_CALL_INFO_RECEIVED_EVENT) : HeartbeatsEvent(priority) {
    companion object {
        private val TAG = CardioCallInfoReceivedEvent::class.java.simpleName
    }

    /**
     * Always yields true. The coroutine resumes only when the callback runs, which happens after
     * navigation or straight away when there is no activity.
     */
    override suspend fun fireAction(activity: Activity?): Boolean {
        return suspendCancellableCoroutine { continuation -> openCardioCallScreen(activity) { continuation.resume(true) } }
    }

    private fun openCardioCallScreen(activity: Activity?, function: (() -> Unit)?) {
        // With no activity, the callback still runs without navigating, so fireAction resumes with
        // true.
        if (activity == null) return function?.invoke() ?: Unit

        var myCardioCallInfo = mCardioCallInfo
        val uploadDossier = mCardioCallInfo.mDossier
        val uploadReport = mCardioCallInfo.mReport
        // A dossier takes precedence over a report. When both are set, only the dossier lookup
        // runs.
        if (uploadDossier != null) {
            val dossier = DossierDao.getInstance().findByDossierId(uploadDossier.dossierId)
            // myCardioCallInfo still refers to mCardioCallInfo here, so this clears mDossier on
            // the object passed to the constructor itself.
            myCardioCallInfo.mDossier = null
            dossier?.let {
                // If the stored dossier has no cardioCallInfo, the received info (now without its
                // dossier) is shown instead.
                myCardioCallInfo = it.cardioCallInfo ?: myCardioCallInfo
            }
        } else if (uploadReport != null) {
            val report = DatabaseProvider.findPdfReportByReportId(uploadReport.reportId)
            myCardioCallInfo.mReport = null
            report?.let {
                myCardioCallInfo = it.cardioCallInfo ?: myCardioCallInfo
            }
        }

        // Any other Activity subclass makes this throw, and the callback is then never invoked.
        val navigationActivity = activity as? NavigationActivity ?: throw IllegalArgumentException("CardioCallInfoReceivedEvent must be fired from NavigationActivity!")

        navigationActivity.navigateTo(CardioCallInfoScreenFragment.newInstance(myCardioCallInfo))
        function?.invoke()
    }
}
