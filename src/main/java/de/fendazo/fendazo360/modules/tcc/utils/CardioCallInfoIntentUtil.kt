/*
 * Opens the phone's dialer with the number from a CardioCallInfo filled in, leaving the user to
 * start the call.
 */
package de.fendazo.fendazo360.modules.tcc.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import de.fendazo.fendazo360.modules.tcc.models.CardioCallInfo

/**
 * Intent util for the cardio call.
 */
class CardioCallInfoIntentUtil {
    companion object {
        @JvmStatic
        fun dialPhoneNumber(activity: Activity, cardioCallInfo: CardioCallInfo) {
            // The stored number is put after the tel: scheme as is, with no formatting here.
            val uri = Uri.parse("tel:" + cardioCallInfo.mPhoneNumber)
            activity.startActivity(Intent(Intent.ACTION_DIAL, uri))
        }
    }
}
