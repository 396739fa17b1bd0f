/*
 * Stores measurement settings, purchase flags and first-run flags in the preferences file
 * fendazo_afib through static getters and setters. Each accessor goes through getInstance, which
 * creates the single instance on first use, and reads or writes one key with a fixed default. The
 * key strings are the names under which values are already stored on the device, so changing one
 * makes its getter fall back to the default. Most setters use commit, which writes before
 * returning; the camera preview, recording, username and legacy-measurement setters use apply,
 * which writes in the background.
 */
package de.fendazo.fendazo360.core.utils;

import de.fendazo.sharedbase.storage.BaseSharedPrefsUtil;
import de.fendazo.sharedlogic.FendazoApplication;

@Deprecated
public class SharedPrefsUtil extends BaseSharedPrefsUtil {

    /**
     * Public defaults that the duration getters fall back to when no value is stored.
     */
    public final static Integer SHORT_DURATION_DEFAULT = 60;
    public final static Integer FULL_DURATION_DEFAULT = 300;
    public final static Integer DELAY_DEFAULT = 10;
    /**
     * Aliases the short default, so it equals 60.
     */
    public final static Integer DEFAULT_DURATION = SHORT_DURATION_DEFAULT;

    private static SharedPrefsUtil instance;

    private SharedPrefsUtil() {
        super(FendazoApplication.getContext(), "fendazo_afib");
    }

    public static SharedPrefsUtil getInstance() {
        if (instance == null) {
            instance = new SharedPrefsUtil();
        }
        return instance;
    }

    //- boolean
    private static final String PREF_FIRST_MEASURE = "prefFirstMeasure";
    private static final String PREF_REMINDER_CREATED = "prefDefaultReminderCreated";
    private static final String PREF_IS_ONE_MONTH_BOUGHT = "prefOneMonthBought";
    private static final String PREF_IS_ONE_YEAR_BOUGHT = "prefOneYearBought";
    private static final String PREF_MUSIC_IS_MUTED = "prefMusicIsMuted";
    private static final String PREF_FREEMIUM_ALREADY_REDEEMED = "prefFreemiumAlreadyRedeemed";
    private static final String PREF_OPEN_EBRAVE_FIRST_TIME = "prefOpenEBraveFirstTime";
    private static final String PREF_SHOULD_ALWAYS_SHOW_CAMERA_PREVIEW = "prefShouldAlwaysShowCameraPreview";

    /**
     * Defaults to true, so a fresh install reports a first measurement until
     * setFirstMeasure(false) is stored.
     */
    public static boolean isFirstMeasure() {
        return getInstance().preferences.getBoolean(PREF_FIRST_MEASURE, true);
    }

    public static boolean isDefaultReminderCreated() {
        return getInstance().preferences.getBoolean(PREF_REMINDER_CREATED, false);
    }

    public static boolean isOneMonthBought() {
        return getInstance().preferences.getBoolean(PREF_IS_ONE_MONTH_BOUGHT, false);
    }

    public static boolean isOneYearBought() {
        return getInstance().preferences.getBoolean(PREF_IS_ONE_YEAR_BOUGHT, false);
    }

    public static boolean isMusicMuted() {
        return getInstance().preferences.getBoolean(PREF_MUSIC_IS_MUTED, false);
    }

    public static boolean shouldAlwaysShowCameraPreview() {
        return getInstance().preferences.getBoolean(PREF_SHOULD_ALWAYS_SHOW_CAMERA_PREVIEW, false);
    }

    public static boolean isFreemiumAlreadyRedeemed() {
        return getInstance().preferences.getBoolean(PREF_FREEMIUM_ALREADY_REDEEMED, false);
    }

    /**
     * Like isFirstMeasure and useLegacyMeasurement, this defaults to true until a false value is
     * stored.
     */
    public static boolean isOpenEBraveFirstTime() {
        return getInstance().preferences.getBoolean(PREF_OPEN_EBRAVE_FIRST_TIME, true);
    }

    public static void setFreemiumAlreadyRedeemed(boolean value) {
        getInstance().preferences.edit().putBoolean(PREF_FREEMIUM_ALREADY_REDEEMED, value).commit();;
    }

    public static void setDefaultReminderCreated(boolean value) {
        // isDefaultReminderCreated returns false until this stores true.
        getInstance().preferences.edit().putBoolean(PREF_REMINDER_CREATED, value).commit();
    }

    public static void setFirstMeasure(boolean value) {
        getInstance().preferences.edit().putBoolean(PREF_FIRST_MEASURE, value).commit();
    }

    public static void setOneMonthBought(boolean value) {
        getInstance().preferences.edit().putBoolean(PREF_IS_ONE_MONTH_BOUGHT, value).commit();
    }

    public static void setOneYearBought(boolean value) {
        getInstance().preferences.edit().putBoolean(PREF_IS_ONE_YEAR_BOUGHT, value).commit();
    }

    public static void setMusicMuted(boolean value) {
        getInstance().preferences.edit().putBoolean(PREF_MUSIC_IS_MUTED, value).commit();
    }

    public static void setOpenEBraveFirstTime(boolean value) {
        getInstance().preferences.edit().putBoolean(PREF_OPEN_EBRAVE_FIRST_TIME, value).commit();
    }

    public static void setShouldAlwaysShowCameraPreview(boolean value) {
        // apply updates the in-memory values at once, so the getter sees the new value
        // immediately, even before the disk write finishes.
        getInstance().preferences.edit().putBoolean(PREF_SHOULD_ALWAYS_SHOW_CAMERA_PREVIEW, value).apply();
    }

    //- int

    private static final String PREF_SHORT_DURATION = "prefShortMeasurementDuration";
    private static final String PREF_FULL_DURATION = "prefFullMeasurementDuration";

    /**
     * Returns 60 until setShortMeasurementDuration stores a value; stored values come back as
     * written, with no range check.
     */
    public static int getShortMeasurementDuration() {
        return getInstance().preferences.getInt(PREF_SHORT_DURATION, SHORT_DURATION_DEFAULT);
    }

    /**
     * Returns 300 when no full duration has been stored.
     */
    public static int getFullMeasurementDuration() {
        return getInstance().preferences.getInt(PREF_FULL_DURATION, FULL_DURATION_DEFAULT);
    }

    public static void setShortMeasurementDuration(int value) {
        getInstance().preferences.edit().putInt(PREF_SHORT_DURATION, value).commit();
    }

    public static void setFullMeasurementDuration(int value) {
        getInstance().preferences.edit().putInt(PREF_FULL_DURATION, value).commit();
    }

    private static final String PREF_SHOULD_RECORD_MEASUREMENTS = "prefRecordMeasurements";
    public static void setRecordMeasurements(boolean flag) {
        getInstance().preferences.edit().putBoolean(PREF_SHOULD_RECORD_MEASUREMENTS, flag).apply();
    }
    public static boolean isRecordingMeasurements() {
        // Recording is off unless setRecordMeasurements(true) was stored.
        return getInstance().preferences.getBoolean(PREF_SHOULD_RECORD_MEASUREMENTS, false);
    }

    private static final String PREF_RECORD_MEASUREMENTS_USERNAME = "prefRecordMeasurementsUsername";
    public static void setRecordMeasurementsUsername(String username) {
        getInstance().preferences.edit().putString(PREF_RECORD_MEASUREMENTS_USERNAME, username).apply();
    }

    public static String getRecordMeasurementsUsername() {
        // Returns an empty string when no username was stored.
        return getInstance().preferences.getString(PREF_RECORD_MEASUREMENTS_USERNAME,"");
    }

    private static final String PREF_USE_LEGACY_MEASUREMENT = "prefUseLegacyMeasurement";
    public static void setUseLegacyMeasurement(boolean flag) {
        getInstance().preferences.edit().putBoolean(PREF_USE_LEGACY_MEASUREMENT, flag).apply();
    }

    public static boolean useLegacyMeasurement() {
        // Defaults to true, so the legacy measurement is selected until
        // setUseLegacyMeasurement(false) is stored.
        return getInstance().preferences.getBoolean(PREF_USE_LEGACY_MEASUREMENT, true);
    }
}
