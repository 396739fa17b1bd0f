/*
 * Exposes one app-wide preferences store, opened in private mode under a fixed file name, by
 * forwarding each SharedPreferences call to it unchanged. Reads, edits and change listeners
 * therefore all act on that same file, whichever caller uses this object.
 */
package de.fendazo.fendazo360.core.prefs

import android.content.Context
import android.content.SharedPreferences
import de.fendazo.sharedlogic.FendazoApplication

object DefaultSharedPrefs : SharedPreferences {

    /**
     * Opened once, on first access to the object, so FendazoApplication.getContext() must already
     * return a context at that point.
     */
    private val prefs = (FendazoApplication.getContext()).getSharedPreferences(
        "fendazo_afib",
        Context.MODE_PRIVATE
    )

    override fun getAll(): MutableMap<String, *> = prefs.all

    override fun getString(key: String?, defValue: String?): String? = prefs.getString(key, defValue)

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String>? =
        prefs.getStringSet(key, defValues)

    override fun getInt(key: String?, defValue: Int): Int = prefs.getInt(key, defValue)

    override fun getLong(key: String?, defValue: Long): Long = prefs.getLong(key, defValue)

    override fun getFloat(key: String?, defValue: Float): Float = prefs.getFloat(key, defValue)

    override fun getBoolean(key: String?, defValue: Boolean): Boolean =
        prefs.getBoolean(key, defValue)

    override fun contains(key: String?): Boolean = prefs.contains(key)

    /**
     * Values written through the returned editor are stored only after commit or apply is called
     * on it.
     */
    override fun edit(): SharedPreferences.Editor = prefs.edit()

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        prefs.registerOnSharedPreferenceChangeListener(listener)

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener?) =
        prefs.unregisterOnSharedPreferenceChangeListener(listener)

}
