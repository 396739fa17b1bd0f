/*
 * Turns a fired reminder alarm into a posted notification and then arms the reminder's next run.
 * onHandleWork reads the reminder id, database id, redirection and type from integer extras and
 * picks a title and text. Id 0 is the three-week reminder; any other id uses the supplied text or
 * a standard fallback. It builds a tap intent that opens the splash screen with a push message,
 * posts the notification under the reminder id, and then re-registers the three-week reminder or
 * reschedules the matching stored user reminder. An intent without a reminder id is logged as a
 * crash instead.
 */
package de.fendazo.fendazo360.modules.reminder.alarm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.fendazo.heartbeats.R;
import com.fendazo.sdk.modules.reminder.models.ENotificationRedirection;

import de.fendazo.fendazo360.core.database.DatabaseProvider;
import de.fendazo.fendazo360.core.push.PushProcessor;
import de.fendazo.fendazo360.core.push.models.EPushContext;
import de.fendazo.fendazo360.core.push.models.PushMessage;
import de.fendazo.fendazo360.core.service.NotificationService;
import de.fendazo.fendazo360.modules.reminder.models.EReminderType;
import de.fendazo.fendazo360.modules.reminder.models.Reminder;
import de.fendazo.fendazo360.modules.reminder.utils.ReminderUtils;
import de.fendazo.fendazo360.modules.splashscreen.ui.SplashScreenActivity;
import de.fendazo.sharedbase.crash.Crash;
import de.fendazo.sharedbase.crash.CrashFactory;
import de.fendazo.sharedbase.utils.Log;

import java.util.List;

/**
 * Runs as queued background work, so onHandleWork executes off the main thread and handles one
 * intent after another.
 */
public class AlarmService extends JobIntentService {

    private static final String TAG = AlarmService.class.getSimpleName();

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // A missing extra yields -1, which the check below treats as "not a reminder".
        int reminderId = intent.getIntExtra("AlarmService.EXTRA_REMINDER_ID", -1);
        long reminderDatabaseId = intent.getLongExtra("AlarmService.EXTRA_REMINDER_DATABASE_ID", -1);

        int notificationRedirectionNumber = intent.getIntExtra("AlarmService.EXTRA_REMINDER_NOTIFICATION_REDIRECTION", -1);
        int reminderTypeNumber = intent.getIntExtra("AlarmService.EXTRA_REMINDER_TYPE", -1);
        EReminderType reminderType = null;
        EReminderType[] reminderTypes = EReminderType.values();
        // The number is used as an ordinal into the enum. With only USER defined, 0 maps to USER
        // and any other value leaves reminderType null, so neither the push message branch nor
        // rescheduling runs.
        if (reminderTypeNumber >= 0 && reminderTypeNumber < reminderTypes.length) {
            reminderType = reminderTypes[reminderTypeNumber];
        }

        String action = intent.getAction();
        String title;
        String text;

        if (reminderId != -1) {
            // Id 0 is reserved for the three-week reminder and takes its texts from ReminderUtils
            // rather than from the intent.
            if (reminderId == 0) {
                title = ReminderUtils.getThreeWeekNoTitleText(getApplicationContext());
                text = ReminderUtils.getThreeWeekText(getApplicationContext());
            } else {
                title = intent.getStringExtra("AlarmService.EXTRA_REMINDER_TEXT");

                if (title == null || title.isEmpty()) {
                    // In case of no text, use standard reminder text
                    title = ReminderUtils.getStandardTitle(getApplicationContext());
                }
                text = ReminderUtils.getStandardText(getApplicationContext());
            }

            Log.i(TAG, "Create Notification: " + reminderId + " | " + title + " | " + text + " | " + reminderType);

            Intent notifyIntent = new Intent(this, SplashScreenActivity.class);
            notifyIntent.putExtra("AlarmService.EXTRA_REMINDER_ID", reminderId);
            // Only the three-week reminder and USER reminders attach a push message; otherwise the
            // splash screen receives just the reminder id.
            if (reminderId == 0) {
                notifyIntent.putExtra("PushProcessor.extra.PUSH_MESSAGE", PushProcessor.createThreeWeekReminderMessage());
            } else if (reminderType == EReminderType.USER) {
                ENotificationRedirection redirection = ENotificationRedirection.NONE;
                // A missing (-1) or out-of-range redirection number throws an index exception,
                // which is logged and leaves the redirection at NONE.
                try {
                    redirection = ENotificationRedirection.values()[notificationRedirectionNumber];
                } catch (Exception e) {
                    Log.logStackTrace(TAG, android.util.Log.getStackTraceString(e));
                }
                notifyIntent.putExtra("PushProcessor.extra.PUSH_MESSAGE", new PushMessage(EPushContext.USER, title, "", String.valueOf(0), redirection));
            }

            // Every reminder uses request code 0, and FLAG_CANCEL_CURRENT replaces any existing
            // pending intent for the splash screen, so the extras built above are the ones
            // delivered.
            PendingIntent pending = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
            builder.setAutoCancel(true);
            builder.setDefaults(Notification.DEFAULT_ALL);
            builder.setContentTitle(title);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
            builder.setContentText(text);
            builder.setSmallIcon(R.drawable.ic_notification_heart);
            builder.setContentIntent(pending);
            builder.setColor(ContextCompat.getColor(getApplicationContext(), R.color.heartbeats_logo_dark_red));
            // When no reminder channel id is available, the builder is left without a channel.
            String channelId = NotificationService.INSTANCE.getChannelId(NotificationService.EChannelType.REMINDER);
            if (channelId != null) {
                builder.setChannelId(channelId);
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Using the reminder id as the notification id makes a repeat of the same reminder
            // replace its earlier notification instead of adding another.
            notificationManager.notify(reminderId, builder.build());

            if (reminderId == 0) {
                // The three-week reminder is registered again each time it fires.
                ReminderUtils.registerThreeWeekReminder();
            } else {
                // Rescheduling needs both the USER type and a stored database id. Every stored
                // reminder is scanned, and each one whose database id matches is scheduled again.
                if (reminderType == EReminderType.USER && reminderDatabaseId != -1) {
                    List<Reminder> reminders = DatabaseProvider.getAllReminders();
                    if (reminders != null) for (Reminder reminder : reminders) {
                        if (reminder.getDatabaseId() == reminderDatabaseId) {
                            ReminderUtils.scheduleReminder(reminder);
                        }
                    }
                }
            }
        } else {
            // Intents without a reminder id post nothing; the action is recorded in the crash
            // details to show what started the service.
            Crash crash = new Crash();
            crash.setException(new Exception());
            crash.setMessage(TAG);
            crash.setDetails("Not a reminder id. Started from action: " + action);
            CrashFactory.getInstance().logCrash(crash);
        }
    }
}
