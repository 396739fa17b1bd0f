/*
 * Turns stored reminders into one-shot AlarmManager alarms that broadcast to AlarmReceiver, one
 * alarm per active weekday. It also keeps a separate alarm on a 21-day cycle after the last
 * analysis time, plus reminder texts and an on/off flag in one private preferences file.
 * Scheduling and cancelling both rebuild the PendingIntent from the reminder's database id and
 * calendar day, so both must compute the same request code for a cancel to reach the alarm set
 * earlier. Weekdays flow from the reminder's flags through getActiveWeekdays and toCalendarDay
 * into createReminderIntent, then to setAlarm or AlarmManager.cancel. The three-week alarm uses
 * request code 0 both when registered and when deregistered.
 */
package de.fendazo.fendazo360.modules.reminder.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.fendazo.sdk.modules.reminder.models.ENotificationRedirection;
import com.fendazo.sdk.modules.reminder.network.models.ReminderRequestData;

import de.fendazo.fendazo360.core.database.DatabaseProvider;
import de.fendazo.fendazo360.modules.reminder.alarm.AlarmReceiver;
import de.fendazo.fendazo360.modules.reminder.models.EReminderType;
import de.fendazo.fendazo360.modules.reminder.models.EWeekdays;
import de.fendazo.fendazo360.modules.reminder.models.Reminder;
import de.fendazo.sharedbase.utils.DeviceUtils;
import de.fendazo.sharedbase.utils.Log;
import de.fendazo.sharedlogic.FendazoApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Schedules and cancels reminder alarms via the AlarmManager
 * and stores the reminder settings in the shared preferences.
 */

public class ReminderUtils {
    private static final String logTag = "ReminderUtils";
    /**
     * The file name is built from the class name, giving "ReminderUtils.prefsReminder", so
     * renaming the class would point every getter and setter at a new, empty file.
     */
    private static final String prefsName = ReminderUtils.class.getSimpleName() + ".prefsReminder";

    /**
     * Cancels all registered alarms
     */
    public static void cancelAllAlarms() {
        ArrayList<Reminder> reminders = DatabaseProvider.getAllReminders();
        // A null list means there is nothing to cancel, so the method returns without logging.
        // Only database reminders are covered here, and the three-week alarm with request code 0
        // stays registered.
        if (reminders == null) return;

        for (Reminder reminder : reminders) {
            cancelReminder(reminder);
        }
        Log.i(logTag, "All alarms cancelled");
    }

    /**
     * Cancels a given reminder based on its database id,
     * it checks all days it could have been active on.
     *
     * @param reminder the reminder to cancel.
     */
    public static void cancelReminder(Reminder reminder) {
        PendingIntent pendingIntent;
        // Only the weekdays flagged on the reminder as it is now are cancelled. An empty list
        // makes the loop a no-op, and only the log line runs.
        ArrayList<EWeekdays> activeWeekdays = getActiveWeekdays(reminder);

        AlarmManager alarmManager = (AlarmManager) FendazoApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        for (EWeekdays weekday : activeWeekdays) {
            int day = toCalendarDay(weekday);
            // AlarmManager matches by the intent's action, component and request code, not its
            // extras, so the rebuilt intent only needs the same database id and day as the one
            // used when scheduling.
            pendingIntent = createReminderIntent(reminder.getDatabaseId(), day, reminder.getName(),
                    reminder.getType(), reminder.getNotificationRedirection());
            alarmManager.cancel(pendingIntent);
        }
        Log.i(logTag, "Cancelled alarm with id:'" + reminder.getDatabaseId() + "'");
    }

    @NotNull
    public static Reminder createReminder(@NotNull ReminderRequestData requestData) {
        // The empty text is replaced by the request's name in applyRequestToReminder. The type
        // stays USER, and the weekday taken from the clock goes to the constructor before the
        // request's weekday flags are applied.
        Reminder reminder = createDefaultReminder("", true);
        applyRequestToReminder(reminder, requestData);
        return reminder;
    }

    /**
     * Creates a reminder set to the current time and weekday.
     *
     * @return the new default reminder
     */
    public static Reminder createDefaultReminder(String reminderText, boolean activated) {
        // Only the hour and minute of the current local time are kept, and seconds are dropped.
        // The day value uses Calendar numbering, from 1 for Sunday to 7 for Saturday.
        Calendar calendar = Calendar.getInstance();
        byte minute = (byte) calendar.get(Calendar.MINUTE);
        byte hour = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        int day = calendar.get(Calendar.DAY_OF_WEEK);

        return new Reminder(reminderText, minute, hour, activated, day, EReminderType.USER);
    }

    /**
     * Creates an intent for the given reminderId.
     *
     * @param databaseID the database id of the reminder
     * @param day        the day for which the intent will be created (1 = Sunday!!!)
     * @return PendingIntent for the reminder with the given id
     */
    private static PendingIntent createReminderIntent(long databaseID, int day, String reminderText, EReminderType type, ENotificationRedirection redirection) {
        // Joining the digits gives a request code unique per reminder and day, because day is
        // always one digit from 1 to 7. For example, database id 42 on Monday (2) becomes "422",
        // which is 422, the same as 42 * 10 + 2. The joined digits must fit in an int for
        // Integer.valueOf to parse them.
        int reminderId = Integer.valueOf(String.valueOf(databaseID) + String.valueOf(day));

        Log.i(logTag, "createReminderIntent " + reminderId);
        Intent intent = new Intent(FendazoApplication.getContext(), AlarmReceiver.class);
        intent.setAction("AlarmReceiver.ACTION_REMINDER_TRIGGERED");
        intent.putExtra("AlarmService.EXTRA_REMINDER_DATABASE_ID", databaseID);
        intent.putExtra("AlarmService.EXTRA_REMINDER_ID", reminderId);
        intent.putExtra("AlarmService.EXTRA_REMINDER_TEXT", reminderText);
        intent.putExtra("AlarmService.EXTRA_REMINDER_TYPE", type.ordinal());
        intent.putExtra("AlarmService.EXTRA_REMINDER_NOTIFICATION_REDIRECTION", redirection.ordinal());

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code, so a renamed reminder sends its new text. FLAG_IMMUTABLE stops the
        // receiving side from filling in the intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(FendazoApplication.getContext(),
                reminderId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return pendingIntent;
    }

    public static void deregisterThreeWeekReminder() {
        Log.i(logTag, "deregisterThreeWeekReminder ");
        PendingIntent pendingIntent;
        // Must stay equal to the id used in registerThreeWeekReminder, or the cancel matches no
        // alarm.
        int id = 0;
        AlarmManager alarmManager = (AlarmManager) FendazoApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        pendingIntent = createThreeWeekIntent(id);
        alarmManager.cancel(pendingIntent);
    }

    public static ArrayList<EWeekdays> getActiveWeekdays(Reminder reminder) {
        // Days are added Monday first, and this order only decides the order in which alarms are
        // set or cancelled.
        ArrayList<EWeekdays> activeWeekdays = new ArrayList<>();
        if (reminder.isMondayActivated()) {
            activeWeekdays.add(EWeekdays.MONDAY);
        }
        if (reminder.isTuesdayActivated()) {
            activeWeekdays.add(EWeekdays.TUESDAY);
        }
        if (reminder.isWednesdayActivated()) {
            activeWeekdays.add(EWeekdays.WEDNESDAY);
        }
        if (reminder.isThursdayActivated()) {
            activeWeekdays.add(EWeekdays.THURSDAY);
        }
        if (reminder.isFridayActivated()) {
            activeWeekdays.add(EWeekdays.FRIDAY);
        }
        if (reminder.isSaturdayActivated()) {
            activeWeekdays.add(EWeekdays.SATURDAY);
        }
        if (reminder.isSundayActivated()) {
            activeWeekdays.add(EWeekdays.SUNDAY);
        }
        return activeWeekdays;
    }

    /*
    maps a weekday to the Android Calendar day, which is set from 1-7 with 1 = sunday
     */
    public static int toCalendarDay(EWeekdays weekday) {
        int day;
        // Any value outside the six listed days falls to Sunday, which is 1 in Calendar numbering.
        // This keeps the day in the 1-to-7 range that createReminderIntent relies on for one-digit
        // request-code suffixes.
        switch (weekday) {
            case MONDAY:
                day = 2;
                break;
            case TUESDAY:
                day = 3;
                break;
            case WEDNESDAY:
                day = 4;
                break;
            case THURSDAY:
                day = 5;
                break;
            case FRIDAY:
                day = 6;
                break;
            case SATURDAY:
                day = 7;
                break;
            case SUNDAY:
            default:
                day = 1;
        }
        return day;
    }

    @Nullable
    public static Reminder findReminderById(String id) {
        // Returns the first reminder whose string id equals the argument. It returns null when the
        // database gives no list or nothing matches, and it compares getId, not the numeric
        // database id used for alarms.
        List<Reminder> allReminders = DatabaseProvider.getAllReminders();
        if (allReminders == null) return null;
        for (Reminder reminder : allReminders) {
            if (reminder.getId().equals(id)) return reminder;
        }

        return null;
    }

    /**
     * Get the next day to trigger the three week reminder (9:00, in steps of 21 days from the stored device time)
     *
     * @return a Calendar instance with the next day to set the alarm
     */
    public static Calendar getNextThreeWeekDate() {
        Calendar calendar = Calendar.getInstance();
        long lastAnalysis = DeviceUtils.getLastAnalysisTime(FendazoApplication.getContext());
        calendar.setTimeInMillis(lastAnalysis);
        // Only hour and minute are set, so seconds and milliseconds stay those of the stored
        // analysis time.
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 0);
        calendar.add(Calendar.DAY_OF_YEAR, 21);
        long millisecondsCalendar = calendar.getTimeInMillis();
        long millisecondsNow = System.currentTimeMillis();
        // Steps forward in 21-day jumps until the date lies strictly after now, reading the clock
        // again on each pass. With the last analysis 50 days ago, +21 gives 29 days ago, +42 gives
        // 8 days ago, and +63 lands 13 days ahead at 9:00.
        while (millisecondsCalendar <= millisecondsNow) {
            calendar.add(Calendar.DAY_OF_YEAR, 21);
            millisecondsCalendar = calendar.getTimeInMillis();
            millisecondsNow = System.currentTimeMillis();
        }
        return calendar;
    }


    /**
     * Creates an intent for the given the three week reminders id. using 0 as id
     *
     * @param reminderId id used as extra and as request code
     * @return PendingIntent for the reminder with the given id
     */
    public static PendingIntent createThreeWeekIntent(int reminderId) {
        // Action and component match those of weekly reminders, so only the request code tells
        // this PendingIntent apart. No text, type or database id extras are sent.
        Intent intent = new Intent(FendazoApplication.getContext(), AlarmReceiver.class);
        intent.setAction("AlarmReceiver.ACTION_REMINDER_TRIGGERED");
        intent.putExtra("AlarmService.EXTRA_REMINDER_ID", reminderId);
        return PendingIntent.getBroadcast(FendazoApplication.getContext(), reminderId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public static boolean isThreeWeekActivated(Context context) {
        // The three-week reminder counts as on until the setting is first stored as false. The
        // text getters below return an empty string when nothing was stored.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getBoolean("reminderThreeWeekActivated", true);
    }

    public static String getStandardText(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString("reminderStandardText", "");
    }

    public static String getStandardTitle(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString("reminderStandardTitle", "");
    }

    public static String getThreeWeekText(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString("reminderThreeWeekText", "");
    }

    public static String getThreeWeekNoTitleText(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString("reminderThreeWeekNoTitleText", "");
    }

    public static int rescheduleAll() {
        ArrayList<Reminder> allReminders = DatabaseProvider.getAllReminders();
        // The count covers every stored reminder, including deactivated ones, which
        // scheduleReminder cancels instead of setting. A null list yields 0.
        int count = 0;
        if (allReminders != null) {
            for (Reminder reminder : allReminders) {
                scheduleReminder(reminder);
            }
            count = allReminders.size();
        }

        return count;
    }


    public static void registerThreeWeekReminder() {
        Log.i(logTag, "registerThreeWeekReminder registering Three Week");
        Calendar date = getNextThreeWeekDate();
        int id = 0;

        PendingIntent pendingIntent = createThreeWeekIntent(id);
        // Calendar.MONTH is zero-based, so the logged month is one lower than the calendar month.
        Log.e(logTag, "registerThreeWeekReminder " + date.get(Calendar.MONTH) + "." + date.get(Calendar.DAY_OF_MONTH) + " | " + date.get(Calendar.HOUR_OF_DAY) + ":" + date.get(Calendar.MINUTE));
        setAlarm(pendingIntent, date.getTimeInMillis());
    }

    public static void setStandardText(Context context, String text) {
        // commit writes synchronously and its boolean result is not checked, and the other setters
        // follow the same pattern.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit()
                .putString("reminderStandardText", text)
                .commit();
    }

    public static void setStandardTitle(Context context, String text) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit()
                .putString("reminderStandardTitle", text)
                .commit();
    }

    public static void setThreeWeekText(Context context, String text) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit()
                .putString("reminderThreeWeekText", text)
                .commit();
    }

    public static void setThreeWeekNoTitleText(Context context, String text) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit()
                .putString("reminderThreeWeekNoTitleText", text)
                .commit();
    }

    public static void setThreeWeekActivated(Context context, boolean activated) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .edit()
                .putBoolean("reminderThreeWeekActivated", activated)
                .commit();
    }


    /**
     * Registers the given reminder into AlarmManager.
     * It will be checked for all days the reminder could be active on
     *
     * @param reminder reminder to register
     */
    public static void scheduleReminder(Reminder reminder) {
        if (reminder.isActivated()) {
            PendingIntent pendingIntent;
            ArrayList<EWeekdays> activeWeekdays = getActiveWeekdays(reminder);
            for (EWeekdays weekday : activeWeekdays) {
                int day = toCalendarDay(weekday);
                // Each weekday starts from a fresh instance of now, so seconds and milliseconds
                // keep their current values.
                Calendar alarmCalendar = Calendar.getInstance();
                // Setting DAY_OF_WEEK moves within the current calendar week, which may land in
                // the past. For example, on Wednesday at 10:00 a Monday 08:00 reminder first
                // resolves to this week's Monday, which is at or before now, so it moves 7 days to
                // next Monday. A Friday 08:00 reminder stays on this Friday.
                alarmCalendar.set(Calendar.DAY_OF_WEEK, day);
                alarmCalendar.set(Calendar.HOUR_OF_DAY, reminder.getHour());
                alarmCalendar.set(Calendar.MINUTE, reminder.getMinute());
                if (alarmCalendar.getTimeInMillis() <= System.currentTimeMillis()) {
                    alarmCalendar.add(Calendar.DAY_OF_YEAR, 7);
                }
                Log.i(logTag, "scheduleReminder " + weekday.name() + " " + reminder.getDatabaseId());
                pendingIntent = createReminderIntent(reminder.getDatabaseId(), day, reminder.getName(),
                        reminder.getType(), reminder.getNotificationRedirection());
                // An alarm set with a PendingIntent matching an existing one replaces it, so
                // rescheduling moves each weekday's alarm instead of adding a second.
                setAlarm(pendingIntent, alarmCalendar.getTimeInMillis());
            }
        } else {
            Log.i(logTag, "scheduleReminder canceled reminder" + reminder.getDatabaseId());
            // Deactivated reminders are cancelled here, so calling scheduleReminder after a toggle
            // keeps AlarmManager in step.
            cancelReminder(reminder);
        }
    }


    private static void setAlarm(PendingIntent pendingIntent, long millis) {
        AlarmManager am = (AlarmManager) FendazoApplication.getContext().getSystemService(Context.ALARM_SERVICE);
        // from API 31 on, exact alarms need permission; otherwise an inexact alarm is used
        if (Build.VERSION.SDK_INT < 31) {
            // RTC_WAKEUP reads millis as wall-clock time and wakes the device, and the
            // allow-while-idle variants also fire during Doze.
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
        } else {
            if (am.canScheduleExactAlarms()){
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
            }else {
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, pendingIntent);
            }
        }
    }

    public static void applyRequestToReminder(Reminder reminder, ReminderRequestData requestData) {
        // Database id and type are left untouched. Minute and hour are narrowed to byte, which
        // keeps values in the 0-59 and 0-23 ranges unchanged. No scheduling happens here, so
        // callers must call scheduleReminder after applying.
        reminder.setId(requestData.getId());
        reminder.setName(requestData.getName());
        reminder.setActivated(requestData.getEnabled());
        reminder.setMinute((byte) requestData.getMinute());
        reminder.setHour((byte) requestData.getHour());
        reminder.setMondayActivated(requestData.getSetOnMonday());
        reminder.setTuesdayActivated(requestData.getSetOnTuesday());
        reminder.setWednesdayActivated(requestData.getSetOnWednesday());
        reminder.setThursdayActivated(requestData.getSetOnThursday());
        reminder.setFridayActivated(requestData.getSetOnFriday());
        reminder.setSaturdayActivated(requestData.getSetOnSaturday());
        reminder.setSundayActivated(requestData.getSetOnSunday());
        reminder.setNotificationRedirection(requestData.getNotificationRedirection());
    }
}
