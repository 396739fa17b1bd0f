package de.fendazo.fendazo360.core.ui.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.sharedbase.utils.Log

private const val TAG = "JSWebViewFragment"

abstract class JSWebViewFragment : WebViewFragment() {


    override fun onDestroyView() {
        webView.removeJavascriptInterface("HeartbeatsApp")
        super.onDestroyView()
    }

    /**
     * This method is called when the webview sends a message
     *
     * Remember to put this method into a lifecycleScope with [Lifecycle.State]
     *
     * Example:
     *
     * ```
     * override fun onMessageReceived(message: String) {
     *   lifecycleScope.launch {
     *     whenStarted {
     *       // The work here happens after on Start but before onStop() afterwards
     *     }
     *    }
     * }
     * ```
    */
    abstract fun onMessageReceived(message: String)

    open fun showCommunicationError() {
        AlertHelper2.showOkAlertWithAction(
            requireContext(),
            SyncIds.ALERT_TITLE.localizedText,
            SyncIds.ALERT_MESSAGE_SERVER_COMMUNICATION_ERROR.localizedText,
            null
        )
    }


    private inner class JavaScriptInterface {
        @JavascriptInterface
        fun actionHandler(input: String?) {
            if(input == null) return

            Log.i(TAG, "received message: $input")
            this@JSWebViewFragment.onMessageReceived(input)
        }
    }

    @SuppressLint("JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is the secret glue that makes calling native code from inside JS possible
        // The string "HeartbeatsApp" here is the 'class' our JS will use to call native code
        webView.addJavascriptInterface(JavaScriptInterface(), "HeartbeatsApp")
    }
}
