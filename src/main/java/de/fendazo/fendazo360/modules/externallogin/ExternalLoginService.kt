package de.fendazo.fendazo360.modules.externallogin

import android.content.Context

/**
 * Login data handed over by an external app; the login screen is pre-filled with it once.
 */
object ExternalLoginService {

    class ReferrerInfo(val user: String, val password: String)

    private var referrerInfo: ReferrerInfo? = null
    private var pending = false

    fun setReferrerInfo(info: ReferrerInfo) {
        referrerInfo = info
        pending = true
    }

    fun getReferrerInfo(): ReferrerInfo? = referrerInfo

    /** True while handed-over login data has not been shown yet. */
    fun isPending(context: Context): Boolean = pending

    fun handle(context: Context) {
        pending = false
    }
}
