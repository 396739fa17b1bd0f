/*
 * Receives broadcast intents and, when IntentUtil reports test data in one, passes the intent to
 * MeasurementTestDataHolder to load and then shows a short confirmation toast. Intents without
 * test data are ignored without logging.
 */
package de.fendazo.fendazo360.core.broadcastreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import de.fendazo.fendazo360.modules.measurement.storage.MeasurementTestDataHolder
import de.fendazo.sharedbase.utils.IntentUtil
import de.fendazo.sharedbase.utils.Log
import de.fendazo.sharedlogic.FendazoApplication

class TestMeasurementBroadcastReceiver : BroadcastReceiver() {

    /**
     * This function is called when your application receives an intent
     *
     * @param context The receiver's context.
     * @param intent  The broadcasted intent.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent is only logged as a warning, and nothing is loaded.
        if (intent == null) {
            Log.w(TestMeasurementBroadcastReceiver.className, "Intent is null ")
            return
        }
        if (IntentUtil.hasTestData(intent)) {
            MeasurementTestDataHolder.loadFromIntent(context, intent)
            // The toast uses the application context rather than the receiver's, and appears only
            // after loading returns.
            Toast.makeText(FendazoApplication.getContext(), "Broadcast received", Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        private val className = TestMeasurementBroadcastReceiver::class.java.simpleName
    }

}
