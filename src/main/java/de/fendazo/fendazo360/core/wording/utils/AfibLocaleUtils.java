/*
 * Chooses the language for app texts: the available set is the union of the bundled
 * supportedLanguages.json asset and the languages stored in the database, both cached in static
 * fields on first use. currentLocaleData checks the device language against that set and falls
 * back to English when it is not found.
 */
package de.fendazo.fendazo360.core.wording.utils;

import android.text.TextUtils;

import com.fendazo.sdk.core.util.HeartLog;
import com.fendazo.sdk.core.util.LocaleUtils;
import com.fendazo.sdk.modules.wording.languages.models.SupportedLanguagesData;

import de.fendazo.fendazo360.core.database.DatabaseProvider;
import de.fendazo.fendazo360.core.utils.FileUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AfibLocaleUtils {
    public static class LocaleData {
        private String locale;

        /**
         * locale keeps the device language as read; language holds the one actually used for
         * texts.
         */
        public LocaleData(String locale, String language) {
            this.locale = locale;
            this.language = language;
        }

        public String getLanguage() {
            return language;
        }

        private String language;
    }

    private static ArrayList<String> availableLanguages;

    /**
     * Example: a device language "fr" that is not available gives locale "fr" and language "en";
     * an available "de" gives "de" for both.
     */
    public static LocaleData currentLocaleData() {
        String language = LocaleUtils.INSTANCE.getLanguage2();
        String locale = language;
        if(!isSupportedLanguage(language)) {
            language = "en";
        }
        return new LocaleData(locale, language);
    }

    public static ArrayList<String> getAvailableLanguages() {
        // Built on the first call and returned unchanged afterwards; the HashSet drops a language
        // listed in both sources, and the resulting list has no fixed order.
        if(availableLanguages == null) {
            List<String> contentLanguages = DatabaseProvider.getLanguages();
            Set<String> uniqueLanguages = new HashSet<>(loadSupportedLanguages());
            uniqueLanguages.addAll(contentLanguages);
            availableLanguages = new ArrayList<>(uniqueLanguages);
        }
        return availableLanguages;
    }

    private static ArrayList<String> supportedLanguages;

    public static ArrayList<String> loadSupportedLanguages() {
        if(supportedLanguages == null) {
            String supportedLanguagesJSON = FileUtil.readAssetAsString("supportedLanguages.json");
            try {
                JSONObject jsonObject = new JSONObject(supportedLanguagesJSON);
                SupportedLanguagesData languagesData = SupportedLanguagesData.Companion.deserialize(jsonObject);
                supportedLanguages = new ArrayList<>(languagesData.getSupportedLanguages());
            }
            catch (JSONException e) {
                // On a parse error the exception is logged and supportedLanguages stays null, so
                // the next call reads the asset again.
                HeartLog.logThrowable(e);
            }
        }
        return supportedLanguages;
    }

    public static boolean isSupportedLanguage(String language) {
        if(TextUtils.isEmpty(language)) {
            return false;
        }

        ArrayList<String> availableLanguages = getAvailableLanguages();
        // Only the argument is lowercased, so "DE" matches only if the stored entry is "de".
        return availableLanguages.contains(language.toLowerCase());
    }
}
