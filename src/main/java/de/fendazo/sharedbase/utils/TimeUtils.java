package de.fendazo.sharedbase.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * @return the number of full years from {@code from} to {@code to}
     */
    public static int yearsBetween(Date from, Date to) {
        Calendar a = Calendar.getInstance();
        a.setTime(from);
        Calendar b = Calendar.getInstance();
        b.setTime(to);
        int years = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        if (b.get(Calendar.DAY_OF_YEAR) < a.get(Calendar.DAY_OF_YEAR)) {
            years--;
        }
        return years;
    }

    public static int millisToSeconds(long millis) {
        return (int) (millis / 1000);
    }

    /**
     * @return the given duration as "m:ss"
     */
    public static String formatTime(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
