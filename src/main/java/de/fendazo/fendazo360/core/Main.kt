package de.fendazo.fendazo360.core

import android.app.Activity
import android.os.Bundle
import com.fendazo.heartbeats.R
import com.fendazo.sdk.core.Environment
import com.fendazo.sdk.core.Heart
import com.fendazo.sdk.core.models.Version
import com.google.firebase.FirebaseApp
import de.fendazo.fendazo360.core.crash.AfibCrashLogger
import de.fendazo.fendazo360.core.database.DatabaseProvider
import de.fendazo.fendazo360.core.push.FirebasePushTokenManager
import de.fendazo.fendazo360.modules.payment.SubscriptionCountdownService
import de.fendazo.sharedbase.crash.CrashFactory
import de.fendazo.sharedlogic.FendazoApplication

/**
 * The application: sets up Firebase, crash logging, the database and the SDK, and tracks the current activity.
 */
open class Main : FendazoApplication() {

    private var currentActivity: Activity? = null
    private var startedActivities = 0

    /** True while one of the app's activities is started. */
    val isInForeground: Boolean
        get() = startedActivities > 0

    override fun onCreate() {
        super.onCreate()
        mainInstance = this
        FirebaseApp.initializeApp(this)
        CrashFactory.getInstance().setLogger(AfibCrashLogger())
        DatabaseProvider.initDatabase(this)
        SubscriptionCountdownService.start()
        Heart.start(Version(APP_VERSION), getString(R.string.heart_encryption_key), this, true, Environment.LIVE)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) { startedActivities++ }
            override fun onActivityResumed(activity: Activity) { currentActivity = activity }
            override fun onActivityPaused(activity: Activity) { if (currentActivity === activity) currentActivity = null }
            override fun onActivityStopped(activity: Activity) { startedActivities-- }
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        FirebasePushTokenManager.fetchToken()
    }

    /** The resumed activity, null while none is. */
    fun getCurrentActivity(): Activity? = currentActivity

    companion object {
        const val APP_VERSION = "1.8.0"

        private lateinit var mainInstance: Main

        @JvmStatic
        fun getInstance(): Main = mainInstance
    }
}
