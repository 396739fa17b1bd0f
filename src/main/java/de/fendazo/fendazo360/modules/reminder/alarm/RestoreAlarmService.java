/*
 * Background work that restores reminders. It computes when the latest stored subscription payment
 * details run out. While that moment is still ahead, every reminder is rescheduled. Otherwise only
 * the three-week reminder is registered, and only if it is activated for this application context.
 */
package de.fendazo.fendazo360.modules.reminder.alarm;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import de.fendazo.fendazo360.core.database.DatabaseProvider;
import de.fendazo.fendazo360.modules.payment.models.subscription.SubscriptionPaymentDetails;
import de.fendazo.fendazo360.modules.reminder.utils.ReminderUtils;
import de.fendazo.sharedbase.utils.Log;

import java.util.Date;

public class RestoreAlarmService extends JobIntentService {
    private static final String TAG = RestoreAlarmService.class.getSimpleName();

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        Log.e(TAG, "Service refreshing reminders");
        long now = new Date().getTime();
        SubscriptionPaymentDetails lastValid = DatabaseProvider.getLatestSubscriptionPaymentDetails();
        if (lastValid != null) {
            // last valid time calculated
            long lastValidTime = lastValid.getLastTimeUpdated() + lastValid.getRemainingSeconds() * 1000L;
            // The expiry moment is lastTimeUpdated plus the remaining seconds converted to
            // milliseconds. For example, an update at 1,000,000 ms with 60 s left gives 1,060,000
            // ms, and the check is strict, so an expiry equal to now counts as expired.
            if (lastValidTime > now) {
                // if payment is still valid (time remaining), reschedule all reminders
                ReminderUtils.rescheduleAll();
                // Returning here skips the three-week registration below, so only one of the two
                // paths runs per call.
                return;
            }
        }

        if( ReminderUtils.isThreeWeekActivated(getApplicationContext())) {
            ReminderUtils.registerThreeWeekReminder();
        }
    }
}
