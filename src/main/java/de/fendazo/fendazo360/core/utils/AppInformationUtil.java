/*
 * Keeps the last successfully applied update version in its own preferences file. The
 * installation-note decision and its reset are forwarded to DisturberManager. The single instance
 * is created eagerly when the class loads, which reads FendazoApplication.getContext() at that
 * moment.
 */
package de.fendazo.fendazo360.core.utils;

import android.content.SharedPreferences;

import de.fendazo.fendazo360.core.upgrade.AppVersion;
import de.fendazo.fendazo360.modules.disturber.DisturberManager;
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType;
import de.fendazo.sharedbase.storage.BaseSharedPrefsUtil;
import de.fendazo.sharedlogic.FendazoApplication;

public class AppInformationUtil extends BaseSharedPrefsUtil {

    private AppInformationUtil() {
        super(FendazoApplication.getContext(), "de.fendazo.fendazo360.utils.AppInformation");
    }

    private static final AppInformationUtil INSTANCE = new AppInformationUtil();

    public static AppInformationUtil getInstance() {
        return INSTANCE;
    }
    private static final String SUCCESSFUL_UPDATE_VERSION_KEY = "SUCCESSFUL_UPDATE_VERSION_KEY";

    public AppVersion getUpdateVersion() {
        // Returns version 0.0.0 when nothing was saved; saveUpdateVersion writes the toString form
        // that this constructor reads back.
        return new AppVersion(preferences.getString(SUCCESSFUL_UPDATE_VERSION_KEY, "0.0.0"));
    }

    public boolean shouldShowInstallationNote() {
        return DisturberManager.getInstance().shouldDisturb(DisturberCallType.INSTALLATION_NOTE_AFTER_APP_START);
    }
    public void resetDisturber() {
        DisturberManager.getInstance().reset();
    }

    public void saveUpdateVersion(AppVersion updateVersion) {
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SUCCESSFUL_UPDATE_VERSION_KEY, updateVersion.toString());
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

}
