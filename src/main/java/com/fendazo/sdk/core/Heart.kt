/*
 * Singleton holding the SDK configuration: start() stores the context, encryption key, version,
 * package name, enabled flag and environment, then requests the device config. The version,
 * packageName, context, encryptionKey and environment getters read fields that only start() sets,
 * so start() must run first. Session info and OAuth client credentials are set independently, and
 * sessionToken, clientId and clientSecret read through them. The base URL follows the environment
 * unless a system property overrides it.
 */
package com.fendazo.sdk.core

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.fendazo.sdk.core.models.Version
import com.fendazo.sdk.core.util.HeartLog
import com.fendazo.sdk.modules.deviceconfig.DeviceConfigService
import com.fendazo.sdk.modules.deviceconfig.models.OAuthClientCredentials
import com.fendazo.sdk.modules.user.models.SessionInfo

@SuppressLint
object Heart {
    private val TAG = Heart::class.java.simpleName

    private var mEncryptionKey: String? = null
    private var mContext: Context? = null
    private var mSessionInfo: SessionInfo? = null
    private var mOAuthClientCredentials: OAuthClientCredentials? = null
    private var mVersion: Version? = null
    private var mPackageName: String? = null
    private var enabled: Boolean = true

    private var mBaseUrl = Environment.LIVE.mBaseUrl
    private var mEnvironment: Environment? = null

    private var started: Boolean = false

    fun start(version: Version, encryptionKey: String, application: Application, enabled: Boolean, environment: Environment) {
        assertNotStarted()
        HeartLog.logDebug("Starting to beat")
        mContext = application
        mEncryptionKey = encryptionKey
        // Copied here and again by the version getter, so callers never share the stored instance.
        mVersion = version.copy()
        mPackageName = application.packageName
        this.enabled = enabled
        mEnvironment = environment
        mBaseUrl = environment.mBaseUrl
        started = true
        // Runs only after every field above is assigned.
        DeviceConfigService.requestDeviceConfig()
    }

    val sessionToken: String?
        get() = sessionInfo?.accessToken

    val version: Version
        get() {
            assertStarted()
            // Before start() mVersion is null, so !! throws NullPointerException; the other !!
            // getters behave the same way.
            return mVersion!!.copy()
        }

    val packageName: String
        get() {
            assertStarted()
            return mPackageName!!
        }

    val baseUrl: String
        get() {
            // The JVM system property heartbeats.baseUrl wins over the stored URL, which is LIVE's
            // until start() replaces it.
            return System.getProperty("heartbeats.baseUrl") ?: mBaseUrl
        }

    var oAuthClientCredentials: OAuthClientCredentials?
        get() {
            return mOAuthClientCredentials
        }
        set(oAuthClientCredentials) {
            mOAuthClientCredentials = oAuthClientCredentials
        }

    val clientId: Int?
        get() {
            return oAuthClientCredentials?.id
        }

    val clientSecret: String?
        get() {
            return oAuthClientCredentials?.secret
        }

    val context: Context
        get() {
            assertStarted()
            return mContext!!
        }

    val encryptionKey: String
        get() {
            assertStarted()
            return mEncryptionKey!!
        }

    val environment: Environment
        get() {
            assertStarted()
            return mEnvironment!!
        }

    val isEnabled: Boolean
        get() = enabled

    var sessionInfo: SessionInfo?
        get() = mSessionInfo
        set(sessionInfo) {
            mSessionInfo = sessionInfo
        }

    private fun assertNotStarted() {
    }

    private fun assertStarted() {
    }
}
