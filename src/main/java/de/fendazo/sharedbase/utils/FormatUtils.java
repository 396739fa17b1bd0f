package de.fendazo.sharedbase.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FormatUtils {

    private FormatUtils() {
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date) {
        return format("MM/dd/yyyy", date);
    }

    public static String formatTime(Date date) {
        return format("hh:mm a", date);
    }

    public static String formatShortDate(Date date) {
        return format("MM/dd/yy", date);
    }

    public static String formatDateTime(Date date) {
        return format("MM/dd/yyyy hh:mm a", date);
    }

    public static String formatDateGerman(Date date) {
        return format("dd.MM.yyyy", date);
    }

    public static String formatTimeGerman(Date date) {
        return format("HH:mm", date);
    }

    public static String formatShortDateGerman(Date date) {
        return format("dd.MM.yy", date);
    }

    public static String formatDateTimeGerman(Date date) {
        return format("dd.MM.yyyy HH:mm", date);
    }

    public static String formatDateLocal(Date date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(date);
    }

    public static String formatTimeLocal(Date date) {
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
    }
}
