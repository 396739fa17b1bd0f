package de.fendazo.sharedbase.utils;

/**
 * Static logging facade of the app, writing to logcat.
 */
public final class Log {

    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void exception(String tag, String msg) {
        e(tag, msg);
    }

    public static void logStackTrace(String tag, String msg) {
        e(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void warning(String tag, String msg) {
        w(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void trace(String tag, String msg, Throwable throwable) {
        android.util.Log.v(tag, String.valueOf(msg), throwable);
    }
}
