package de.fendazo.fendazo360.modules.tcc.ui

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.webview.openExternallyIfHostDiffers
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.databinding.FragmentCardioFinderDetailInfoBinding
import de.fendazo.fendazo360.modules.tcc.storage.CardioInfoService
import de.fendazo.fendazo360.modules.tcc.ui.extension.openCardiofinder
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.launch

class CardioFinderDetailInfoScreenFragment : BaseFragment() {

    /** Url loaded initially when view is created. */
    private val initialUrl = SyncIds.CARDIOFINDER_DETAIL_INFO_SCREEN_URL.getLocalizedText()

    private lateinit var binding: FragmentCardioFinderDetailInfoBinding

    /** Timer used for loading timeout. */
    private var timer = Timer()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCardioFinderDetailInfoBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The client must be set before loadPage so the first load's start, finish and error
        // callbacks reach the timeout handling.
        setupViews()
        setupWebViewClient()
        loadPage()
    }

    /**
     * Setups views and set necessary configuration and parameter.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupViews() {
        // Enable js functions.
        binding.webView.settings.javaScriptEnabled = true

        // Setup open cardiofinder button.
        binding.openCardiofinderButton.apply {
            setText(SyncIds.EXPANSION_VIEW_CARDIO_FINDER_BUTTON_SCHEDULE_NOW.getLocalizedText())
            setOnClickListener { openCardioFinder() }
        }
    }

    /**
     * Loads [initialUrl] only if it is a valid url.
     */
    private fun loadPage() {
        // Validate [initialUrl].
        if (!URLUtil.isValidUrl(initialUrl)) {
            // Log exception.
            FirebaseCrashlytics.getInstance()
                .recordException(IllegalArgumentException("Cardio finder detail screen url is not valid: $initialUrl"))
            // With an invalid URL nothing loads, so no timer starts and the loading indicator is
            // left as it is.
            return
        }

        // Load.
        binding.webView.loadUrl(initialUrl)
    }

    /**
     * Navigates to cardio finder after validating that the cardio finder info is valid.
     */
    private fun openCardioFinder() {
        // Validate cardio finder info.
        val cardiofinderInfo = CardioInfoService.getCardiofinderInfo()
        // Without cardio finder info the button only records the issue and stays on this screen.
        if (cardiofinderInfo == null) {
            // Log non fatal issue as crashlytics exception.
            FirebaseCrashlytics.getInstance()
                .recordException(
                    IllegalStateException(
                        "Try to navigate to cardio finder from detail screen but cardio finder info is null."
                    )
                )
            return
        }

        // Navigate.
        toNavigationActivity().openCardiofinder(cardiofinderInfo)
    }

    /**
     * Configures webview client callbacks
     */
    private fun setupWebViewClient() {
        binding.webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                onLoadFinished()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                onLoadStarted()
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                onLoadError()
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Returning true stops the WebView from loading the request itself; false lets it
                // load in place.
                return toNavigationActivity().openExternallyIfHostDiffers(Uri.parse(initialUrl), Uri.parse(request.url.toString()))
            }
        }
    }

    /**
     * Sets the visibility of the loading indicator which is indicating that web view content is currently loading.
     *
     * @param visible `true` sets loading indicator visible, `false` sets loading indicator gone.
     */
    private fun setLoadingVisible(visible: Boolean) {
        binding.loadingIndicator.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Invoked when web view content is started to load.
     *
     * Shows loading indicator and starts the timeout timer.
     */
    private fun onLoadStarted() {
        setLoadingVisible(true)
        startTimeoutTimer()
    }

    /**
     * Starts timer which indicates when the content loading should timeout.
     */
    private fun startTimeoutTimer() {
        // Start timer.
        timer = Timer()
        // Fires once, 60 000 ms (one minute) after the page starts loading, unless a finish or
        // error callback cancels it first.
        timer.schedule(object : TimerTask() {
            override fun run() {
                onTimeout()
            }
        }, LOAD_TIMEOUT_MS)
    }

    /**
     * Invoked when the web view content loading ran into a timeout.
     */
    private fun onTimeout() {
        // This stops the timer's background thread once it has fired; a cancelled Timer accepts no
        // new tasks, so the next page start creates a new one.
        cancelTimeout()
        // The timer fires on its own background thread and the view may already be gone; without a
        // view lifecycle owner nothing is shown, and launching in its scope moves the UI work to
        // the main thread and drops it if the view is destroyed.
        val owner = viewLifecycleOwnerLiveData.value ?: return
        owner.lifecycleScope.launch {
            showNoInternetAlert()
            setLoadingVisible(false)
        }
    }

    /**
     * Invoked after web view content loading has finished.
     *
     * Stops the timer and the loading indicator.
     */
    private fun onLoadFinished() {
        cancelTimeout()
        setLoadingVisible(false)
    }

    /**
     * Invoked after web view content loading run into an error.
     */
    private fun onLoadError() {
        // Only the timeout is cancelled here; the loading indicator is hidden only by
        // onLoadFinished or a timeout.
        cancelTimeout()
    }

    /**
     * Shows an alert which indicates that no internet connection is available.
     */
    private fun showNoInternetAlert() {
        // Retry calls loadPage again, and its onPageStarted restarts the timeout.
        AlertHelper2.showNoInternetAvailableRetryAndCancelError(requireContext(), ::loadPage, null)
    }

    /**
     * Cancels the timer.
     */
    private fun cancelTimeout() {
        timer.cancel()
    }
}
