/*
 * Reads and writes the accepted-disclaimer timestamp as a Long in DefaultSharedPrefs, returning -1
 * when none was stored.
 */
package de.fendazo.fendazo360.modules.disclaimer.prefs

import androidx.core.content.edit
import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs

fun DefaultSharedPrefs.getAcceptedDisclaimerTimestamp() =
        getLong("acceptedDisclaimerTimestamp",-1)

fun DefaultSharedPrefs.setAcceptedDisclaimerTimestamp(timestamp:Long){
    edit{putLong("acceptedDisclaimerTimestamp",timestamp)}
}
