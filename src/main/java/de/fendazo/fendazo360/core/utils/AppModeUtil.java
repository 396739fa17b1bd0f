/*
 * Reads the app mode from the system property heartbeats.appMode, defaulting to LIVE; an unknown
 * name throws IllegalArgumentException.
 */
package de.fendazo.fendazo360.core.utils;

public class AppModeUtil {

    public static boolean isLive() {
        return (getAppMode() == EAppMode.LIVE);
    }

    public static EAppMode getAppMode() {
        return EAppMode.valueOf(System.getProperty("heartbeats.appMode", "LIVE"));
    }

}
