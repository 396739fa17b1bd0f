package de.fendazo.sharedbase.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Base of the classes keeping values in a named shared preferences file.
 */
public class BaseSharedPrefsUtil {

    protected final SharedPreferences preferences;

    protected BaseSharedPrefsUtil(Context context, String prefsName) {
        preferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
