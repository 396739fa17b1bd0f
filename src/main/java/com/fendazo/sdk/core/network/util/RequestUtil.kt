/*
 * Builds the shared header map for outgoing requests. Device, OS, locale and app values are read
 * once when the object is first accessed and reused on every call. buildHeaders adds them plus an
 * optional bearer token, and returns an empty map when the URL names a host outside the configured
 * backend.
 */
package com.fendazo.sdk.core.network.util

import android.os.Build
import com.fendazo.sdk.core.Heart
import com.fendazo.sdk.core.network.EAccessTokenRequirement
import com.fendazo.sdk.core.util.DeviceUtils
import com.fendazo.sdk.core.util.LocaleUtils
import com.fendazo.sdk.core.util.exhaustive
import java.net.URL
import java.util.HashMap

object RequestUtil {

    private val tag = RequestUtil::class.java.simpleName

    @JvmField
    val instance = this

    /**
     * These values are captured at initialization, so later changes in Heart are not picked up.
     */
    private val osVersion: String = "Android " + Build.VERSION.RELEASE
    private val locale: String = LocaleUtils.language2
    val deviceInfo: String = Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.DEVICE
    private val deviceId: String = DeviceUtils.getAndroidId(Heart.context)
    private val appId: String = Heart.packageName
    private val appVersion: String = Heart.version.toString()

    /**
     * Builds header for each request.
     *
     * @param accessTokenRequirement Adds auth header.
     * @param url URL of request. If host is not the backend's, no headers are added.
     * @param customAccessToken token that will be sent instead of default one.
     * @return added headers.
     */
    @JvmStatic
    fun buildHeaders(
        accessTokenRequirement: EAccessTokenRequirement,
        url: URL?,
        customAccessToken: String? = null
    ): HashMap<String, String> {
        // prepare headers
        val headers = HashMap<String, String>()

        val backendHost = URL(Heart.baseUrl).host
        // A null URL or a URL without a host falls through and gets headers. The leading dot in
        // the suffix check accepts real subdomains but rejects hosts that merely end with the same
        // letters.
        if (url?.host != null && !url.host.equals(backendHost, ignoreCase = true) &&
            !url.host.endsWith(".$backendHost", ignoreCase = true)) {
            return headers
        }

        headers["X-Lang"] = locale
        headers["X-Operating-System"] = osVersion
        headers["X-Device-Type"] = deviceInfo
        headers["X-Device-Id"] = deviceId
        headers["X-App-Id"] = appId
        headers["X-App-Version"] = appVersion

        // A custom token takes precedence over the session token. INCLUDE_IN_REQUEST needs one of
        // them to be non-null, or the !! throws.
        val accessToken = customAccessToken ?: Heart.sessionToken
        when (accessTokenRequirement) {
            EAccessTokenRequirement.INCLUDE_IN_REQUEST_IF_AVAILABLE -> {
                if (accessToken != null) {
                    headers["X-Authorization"] = "Bearer $accessToken"
                } else Unit
            }
            EAccessTokenRequirement.INCLUDE_IN_REQUEST -> {
                headers["X-Authorization"] = "Bearer ${accessToken!!}"
            }
            EAccessTokenRequirement.DONT_INCLUDE -> {
            }
        }.exhaustive

        return headers
    }

}
