/*
 * Shows the system splash screen during start-up and then hands over to NavigationActivity.
 * onCreate reads the launch intent for push or measurement data and attaches the global overlay.
 * It then has SplashScreenViewModel run the start-up work and observes its events, and an event
 * whose consume result is non-null starts NavigationActivity and finishes this activity.
 * onNewIntent runs the same intent handling for intents that arrive while the activity exists.
 */
package de.fendazo.fendazo360.modules.splashscreen.ui

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.ViewModelProviders

import de.fendazo.fendazo360.core.push.PushProcessor
import de.fendazo.fendazo360.core.ui.NavigationActivity
import de.fendazo.fendazo360.modules.measurement.storage.MeasurementTestDataHolder
import de.fendazo.sharedbase.utils.IntentUtil
import de.fendazo.sharedbase.utils.Log
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory

@StabilityInferred(parameters = 0)
class SplashScreenActivity : AppCompatActivity() {

    private lateinit var viewModel: SplashScreenViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // The AndroidX splash screen library requires installSplashScreen to run before
        // super.onCreate.
        val screen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // Keep the splash screen until the next activity is started
        screen.setKeepOnScreenCondition { true }

        val intent = intent
        handleIntent(intent)
        GlobalOverlayFactory.getInstance().attachToActivity(this)

        viewModel = ViewModelProviders.of(this).get(SplashScreenViewModel::class.java)
        viewModel.prepareAppStart()
        // The keep-on-screen condition is always true, so this observer, which starts
        // NavigationActivity and calls finish, is the only way off the splash.
        viewModel.events.observe(this) { event ->
            event
                    ?.consume()
                    ?.let {
                        startActivity(
                                Intent(
                                        this@SplashScreenActivity,
                                        NavigationActivity::class.java
                                )
                        )
                        finish()
                    }
        }
        // routeIntent runs after the observer is registered, and its callback is empty, so no step
        // here waits for it.
        viewModel.routeIntent(this, intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent?) {
        // An intent from recent apps carries FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY and is only
        // logged, so an old push or measurement intent is not processed again.
        if (intent == null || intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY ==
                Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
        ) {
            Log.i(
                    simpleClassName,
                    "Intent is null or app has been started from history (recent apps)"
            )
        } else {
            Log.e(simpleClassName, "intent flags: " + intent.flags)

            // Once a push message is handled, the method returns, so the same intent is never also
            // checked as a measurement intent.
            if (PushProcessor.handleIntentPushMessage(intent)) {
                return
            }

            if (IntentUtil.isMeasurementIntent(intent)) {
                MeasurementTestDataHolder.loadFromIntent(this, intent)
            }
        }
    }

    companion object {
        private val simpleClassName = SplashScreenActivity::class.java.simpleName
    }
}
