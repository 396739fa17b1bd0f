package de.fendazo.sharedlogic.utils

import androidx.annotation.StringRes
import de.fendazo.sharedlogic.FendazoApplication

// region Strings

/**
 * Gets the corresponding string with the given id and format it with the given arguments.
 * @receiver The resource id of the string
 * @param args The arguments for the string format
 * @return The formated string
 */
fun @receiver:StringRes Int.formatStringRes(vararg args: Any?): String {
    return FendazoApplication.getAppContext().getString(this, *args)
}

/**
 * Gets the corresponding string with the given id and format it with the given arguments.
 * @param stringRes The resource id of the string
 * @param args The arguments for the string format
 * @return The formated string
 */
fun formatStringInt(@StringRes stringRes: Int, vararg args: Any?): String {
    return FendazoApplication.getAppContext().getString(stringRes, *args)
}
// endregion
