/*
 * Base fragment that parses each web view message as CarsesafeJSData and passes the result to an
 * abstract handler that subclasses implement. Parsing waits until the fragment is resumed; if
 * parsing fails, the error is logged and shown as a communication error instead.
 */
package de.fendazo.fendazo360.core.ui.webview

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import com.fendazo.sdk.modules.user.models.CarsesafeJSData
import de.fendazo.sharedbase.utils.Log
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

abstract class CaresafeJSWebViewFragment: JSWebViewFragment() {
    /**
     * Lenient parsing that skips unknown keys, so extra fields from the page don't fail decoding;
     * subclasses may override it.
     */
    open val json = Json {
        isLenient = true
        ignoreUnknownKeys = true
    }

    abstract fun onCarsesafeDataReceived(data: CarsesafeJSData)

    override fun onMessageReceived(message: String) {
        lifecycleScope.launch {
            whenResumed {
                val data: CarsesafeJSData? = try {
                    json.decodeFromString<CarsesafeJSData>(message)
                } catch (e: Exception) {
                    Log.error("JSWebViewFragment", e.message)
                    showCommunicationError()
                    null // data == null suppresses the onCarsesafeDataReceived callback
                }

                if (data != null) {
                    onCarsesafeDataReceived(data)
                }
            }
        }
    }
}
