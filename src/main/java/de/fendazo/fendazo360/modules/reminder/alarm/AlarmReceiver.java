package de.fendazo.fendazo360.modules.reminder.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

/**
 * Hands a triggered reminder alarm to {@link AlarmService} and, after boot, restores the alarms through {@link RestoreAlarmService}.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final int ALARM_JOB_ID = 1001;
    private static final int RESTORE_JOB_ID = 1002;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("AlarmReceiver.ACTION_REMINDER_TRIGGERED".equals(intent.getAction())) {
            JobIntentService.enqueueWork(context, AlarmService.class, ALARM_JOB_ID, intent);
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            JobIntentService.enqueueWork(context, RestoreAlarmService.class, RESTORE_JOB_ID, intent);
        }
    }
}
