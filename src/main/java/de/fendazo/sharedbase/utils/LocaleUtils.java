package de.fendazo.sharedbase.utils;

import java.util.Locale;

public final class LocaleUtils {

    private LocaleUtils() {
    }

    /**
     * @return the ISO 639 code of the device language, e.g. "de"
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Blog content exists in German only.
     */
    public static boolean isBlogLocale() {
        return getLanguage().equals("de");
    }

    /**
     * German times are followed by "Uhr".
     */
    public static boolean usesClockSuffix() {
        return getLanguage().equals("de");
    }
}
