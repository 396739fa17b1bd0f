/*
 * Opens the cardio finder web view from an activity, either with given info or with info fetched
 * from the storage service; when no info is stored, a warning is logged and nothing opens.
 */
package de.fendazo.fendazo360.modules.tcc.ui.extension

import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.utils.CheckInternetAvailableUtil
import de.fendazo.fendazo360.modules.tcc.models.CardiofinderInfo
import de.fendazo.fendazo360.modules.tcc.storage.CardioInfoService
import de.fendazo.fendazo360.modules.tcc.ui.fragments.CardioFinderJSWebViewFragment

fun AppCompatActivity.openCardiofinder(info: CardiofinderInfo, showTelecardiologist: Boolean = false) {
    // The navigation is passed as the callback of the internet check rather than run directly.
    CheckInternetAvailableUtil.useFunctionWithInternetCheck(this) {
        navigateTo(CardioFinderJSWebViewFragment.newInstance(info, showTelecardiologist))
    }
}

fun AppCompatActivity.openCardiofinderIfAvailable(showTelecardiologist: Boolean = false) {
    val cardiofinderInfo = CardioInfoService.getCardiofinderInfo()
    if (cardiofinderInfo != null) {
        openCardiofinder(cardiofinderInfo, showTelecardiologist)
    } else {
        Log.w("CardioFinder", "Attempt to open cardio finder web view but no cardio finder info available")
    }
}
