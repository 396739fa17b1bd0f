/*
 * Shows an information screen for having one PDF report or a dossier of several reports analysed,
 * and sends that analysis request once the user has paid. onViewCreated reads the purchase type
 * from the arguments and builds the content. It then checks for a pending consumable: if one
 * exists, the request can go out directly; otherwise a PaymentController is started, and its
 * events come back through handlePaymentEvent. A successful purchase leads to sendAnalysisRequest,
 * which goes to AnalysedReportService or DossierService, and handleAnalyzeResult finishes the
 * flow. The binding exists only between onCreateView and onDestroyView, telecarePurchaseType must
 * be resolved before anything reads it, and selectedProduct stays null until product prices
 * arrive.
 */
package de.fendazo.fendazo360.modules.tcc.ui.views

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.database.DatabaseService
import de.fendazo.fendazo360.core.push.PushProcessor
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.ui.widgets.IconView
import de.fendazo.fendazo360.core.wording.models.SyncIds.*
import de.fendazo.fendazo360.databinding.FragmentTelecarePurchaseBinding
import de.fendazo.fendazo360.databinding.ItemAnalyzeInfoListBinding
import de.fendazo.fendazo360.modules.payment.PaymentController
import de.fendazo.fendazo360.modules.payment.PaymentEvent
import de.fendazo.fendazo360.modules.payment.Product
import de.fendazo.fendazo360.modules.payment.models.consumable.Consumable
import de.fendazo.fendazo360.modules.report.models.PdfReport
import de.fendazo.fendazo360.modules.tcc.AnalysedReportService
import de.fendazo.fendazo360.modules.tcc.DossierService
import de.fendazo.fendazo360.modules.tcc.EAnalyzeResult
import de.fendazo.fendazo360.modules.tcc.models.reportAnalyze.EAnalyzeState
import de.fendazo.fendazo360.modules.tcc.storage.ConsumableDao
import de.fendazo.fendazo360.modules.userdata.models.EDownloadState
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TelecarePurchaseFragment : BaseFragment() {

    /**
     * Cleared in onDestroyView; requireBinding throws IllegalStateException whenever it is read
     * while null, including from callbacks that arrive after the view is gone.
     */
    private var binding: FragmentTelecarePurchaseBinding? = null
    private fun requireBinding() = binding
        ?: error("View binding only available between onViewCreated and onDestroy.")

    /**
     * Stays null until startPaymentController runs; a non-null value also stops a second
     * controller from being created.
     */
    private var paymentController: PaymentController? = null
    /**
     * Assigned by resolvePurchaseType in onViewCreated; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var telecarePurchaseType: TelecarePurchaseType
    /**
     * Set only by showProductPrice; without it, and with no pending consumable,
     * sendTccRequestOrStartBillingFlow throws.
     */
    private var selectedProduct: Product? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentTelecarePurchaseBinding.inflate(inflater)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first, because setupContent and findPendingConsumable both read
        // telecarePurchaseType.
        resolvePurchaseType()
        setupContent()

        if (findPendingConsumable() != null) {
            // If there is already a pending consumable, the user made the payment so we just
            // have to send the request.
            requireBinding().purchaseButton.setText(
                REQUEST_REPORT_ANALYZE_SCREEN_BUTTON_ANALYZE_LABEL.localizedText)
        } else {
            // Otherwise the user needs to make the payment *before* the request can be sent.
            startPaymentController()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
        // The controller is disconnected together with the view, since the events it delivers
        // write into the binding.
        paymentController?.disconnect()
    }

    /**
     * Checks for a pending consumable on every call, so a purchase made earlier is used before a
     * new one is charged.
     */
    fun sendTccRequestOrStartBillingFlow() {
        val product = selectedProduct
        val controller = paymentController

        when {
            // A pending consumable exists, so the request is sent right away.
            findPendingConsumable() != null -> sendAnalysisRequest()

            // If the currently selected product and the payment controller is acquired, launch
            // billing flow and handle the result in handlePaymentEvent(...).
            product != null && controller != null -> {
                // The overlay stays visible until handlePaymentEvent clears it, which it does for
                // every event type.
                GlobalOverlayFactory.setLoading(true)
                lifecycleScope.launch {
                    // Launched in lifecycleScope, so the coroutine is cancelled when the
                    // fragment's lifecycle ends.
                    controller.launchBillingFlow(requireActivity(), product)
                }
            }

            // Any other case is an invalid state.
            else -> throw IllegalStateException(
                "Neither a pending consumable nor a queried sku available."
            )
        }
    }

    /**
     * If both keys are present, the single report wins; a fragment from newInstanceForDossier sets
     * only the list key and becomes a Dossier.
     */
    private fun resolvePurchaseType() {
        val singleReport =
            requireArguments().getParcelable<PdfReport>(ARGUMENT_SINGLE_REPORT)
        val reportsExtra =
            requireArguments().getParcelableArrayList<PdfReport>(ARGUMENT_MULTIPLE_REPORTS)

        telecarePurchaseType = when {
            singleReport != null -> TelecarePurchaseType.SingleReport(singleReport)
            reportsExtra != null -> TelecarePurchaseType.Dossier(reportsExtra)
            else -> throw IllegalArgumentException("No extra with reports found.")
        }
    }

    /**
     * Fills the type-specific image, icon and texts, then adds the same four info items for both
     * types, then wires the listeners.
     */
    private fun setupContent() {
        when (val purchase = telecarePurchaseType) {
            is TelecarePurchaseType.SingleReport -> {
                requireBinding().imageView.setImageResource(R.drawable.sinn4)
                requireBinding().iconView.currentIcon = IconView.EIcon.MEASUREMENT
                requireBinding().upperTextView.text = ANALYZE_DISTURBER_UPPER_TEXT.localizedText
                requireBinding().lowerTextView.text = ANALYZE_DISTURBER_LOWER_TEXT.localizedText
            }

            is TelecarePurchaseType.Dossier -> {
                requireBinding().imageView.setImageResource(R.drawable.dossier_disturber)
                requireBinding().iconView.currentIcon = IconView.EIcon.DOSSIER
                requireBinding().upperTextView.text = DOSSIER_DISTURBER_UPPER_TEXT.localizedText
                requireBinding().lowerTextView.text = DOSSIER_DISTURBER_LOWER_TEXT.localizedText
            }
        }

        addInfoItem(ANALYZE_DISTURBER_MEDICAL_CENTER_INFO_1.localizedText)
        addInfoItem(ANALYZE_DISTURBER_MEDICAL_CENTER_INFO_2.localizedText)
        addInfoItem(ANALYZE_DISTURBER_MEDICAL_CENTER_INFO_3.localizedText)
        addInfoItem(ANALYZE_DISTURBER_MEDICAL_CENTER_INFO_4.localizedText)

        requireBinding().reportAnalyzePushLabel.text =
            REQUEST_REPORT_INFORM_VIA_PUSH_NOTIFICATION.localizedText
        // Hides the send button once the bottom of the content scrolls into view.
        requireBinding().scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            updateExpandButtonVisibility(scrollY)
        }

        requireBinding().sendButton.text = REQUEST_REPORT_SELECT_REPORT_AND_SEND.localizedText
        // The send button only scrolls to the end and hides itself; the actual request starts from
        // the purchase button.
        requireBinding().sendButton.setOnClickListener {
            requireBinding().scrollView.fullScroll(View.FOCUS_DOWN)
            // Must be called before the visibility change so that the layout change is animated.
            TransitionManager.beginDelayedTransition(requireBinding().root)
            requireBinding().sendButton.visibility = View.GONE
        }

        // Only switching the option on can trigger the permission flow; switching it off does
        // nothing more.
        requireBinding().reportAnalyzePush.setOnCheckedChangeListener { _, isChecked ->
            requestPushPermissionIfNeeded(isChecked)
        }

        requireBinding().purchaseButton.setOnClickListener {
            showConfirmDialog()
        }
    }

    /**
     * Returns null when the DAO returns null or an empty list; when several consumables exist,
     * only the first is used.
     */
    private fun findPendingConsumable(): Consumable? =
        ConsumableDao.getConsumablesByType(telecarePurchaseType.consumableType)?.firstOrNull()

    /**
     * Asks only when the option was just enabled and notifications are currently off; the alert
     * callback then unchecks the switch.
     */
    private fun requestPushPermissionIfNeeded(informViaPush: Boolean) {
        if (informViaPush && !PushProcessor.areNotificationsEnabled(requireContext())) {
            PushProcessor.showRemoteNotificationPermissionAlert(requireContext()) { _, _ ->
                // When the user rejects the push notification permission, then show the check
                // as unchecked.
                requireBinding().reportAnalyzePush.isChecked = false
            }
        }
    }

    /**
     * Read when the request is sent, so the switch state at that moment is what the service
     * receives.
     */
    private fun isInformViaPushChecked(): Boolean = requireBinding().reportAnalyzePush.isChecked

    /**
     * Returns early when a controller already exists, so calling this twice creates no second
     * connection.
     */
    private fun startPaymentController() {
        if (paymentController != null) {
            return
        }

        val controller = PaymentController(requireContext())

        // Both coroutines receive the same controller; the second runs on Dispatchers.IO.
        lifecycleScope.launch(
            block = TelecarePurchaseFragmentStartPaymentControllerClosure1x1(controller, this)
        )

        lifecycleScope.launch(
            Dispatchers.IO,
            block = TelecarePurchaseFragmentStartPaymentControllerClosure1x2(controller)
        )

        // Assigned after both launches, so the guard above sees it on the next call.
        paymentController = controller
    }

    /**
     * Clears the loading overlay for every event first, including the ignored ones.
     */
    internal fun handlePaymentEvent(event: PaymentEvent) {
        GlobalOverlayFactory.setLoading(false)
        when (event) {
            is PaymentEvent.ProductsReceived -> showProductPrice(event.products)
            is PaymentEvent.PurchaseSuccessful -> sendAnalysisRequest()
            is PaymentEvent.OperationFailed -> showServerCommunicationRetryAlert(event.operation)
            is PaymentEvent.UnknownError -> showServerCommunicationErrorAlert()
            else -> {}
        }
    }

    private fun showProductPrice(products: List<Product>) {
        // first throws NoSuchElementException if no received product has the purchase type's
        // productId as its sku.
        selectedProduct = products.first { it.sku == telecarePurchaseType.productId }
        // The localized label contains a "<PRICE>" placeholder that is replaced by the product's
        // price string.
        requireBinding().purchaseButton.setText(
            REQUEST_REPORT_ANALYZE_SCREEN_BUTTON_BUY_WITH_PRICE_LABEL.localizedText
                .replace("<PRICE>", selectedProduct!!.price))
    }

    private fun sendAnalysisRequest() {
        // Cleared again in handleAnalyzeResult once the service reports back.
        GlobalOverlayFactory.setLoading(true)
        when (val purchaseType = telecarePurchaseType) {
            is TelecarePurchaseType.SingleReport ->
                sendSingleReportRequest(purchaseType.report)
            is TelecarePurchaseType.Dossier ->
                sendDossierRequest(purchaseType.reports)
        }
    }

    /**
     * On SUCCESS the report is marked pending before the result is handled; any other result
     * leaves the database untouched.
     */
    private fun sendSingleReportRequest(report: PdfReport) {
        AnalysedReportService.analyseReport(
            requireContext(),
            report.reportId,
            isInformViaPushChecked()
        ) { result ->
            // If our request was successful, we mark the report as pending in the database.
            if (result == EAnalyzeResult.SUCCESS) {
                markReportPending(report)
            }

            handleAnalyzeResult(result)
        }
    }

    /**
     * Changes the same PdfReport instance that telecarePurchaseType holds, then persists it; the
     * analysed download state is reset to UNKNOWN.
     */
    internal fun markReportPending(report: PdfReport) {
        report.analyzeState = EAnalyzeState.PENDING
        report.analyzedDownloadState = EDownloadState.UNKNOWN
        DatabaseService.startUpdatePdfReport(requireContext(), report)
    }

    /**
     * Unlike the single-report path, no local state is updated here, whatever the result.
     */
    private fun sendDossierRequest(reports: List<PdfReport>) {
        DossierService.analyseReport(
            requireContext(),
            reports,
            isInformViaPushChecked()
        ) { result ->
            handleAnalyzeResult(result)
        }
    }

    /**
     * Clears the loading overlay; results not listed below leave the screen as it is.
     */
    internal fun handleAnalyzeResult(result: EAnalyzeResult) {
        GlobalOverlayFactory.setLoading(false)
        when (result) {
            // The user cancelled the request, navigate back.
            EAnalyzeResult.USER_CANCELLED -> {
                toNavigationActivity().navigateUp()
            }

            // The request was successful so we let the user know about it.
            EAnalyzeResult.SUCCESS -> {
                showSuccessDialog()
            }

            EAnalyzeResult.PAYMENT_INVALID -> {
                // The server rejected the payment of the request.

                // Record it via Firebase Crashlytics.
                FirebaseCrashlytics.getInstance().recordException(
                    InvalidTelecareRequestException()
                )

                // And finally start the PaymentController to start the buying process.
                startPaymentController()
            }

            else -> {
                // Other results are ignored here.
            }
        }
    }

    /**
     * Updates the expand button view based on the given current scroll position.
     */
    fun updateExpandButtonVisibility(scrollY: Int) {
        requireBinding().run {
            // Once hidden, the button stays hidden; scrolling back up does not show it again.
            if (sendButton.visibility == View.GONE) return

            // Example: with a scroll view height of 800, scrollY of 400 and a contentLayout bottom
            // of 1150, 1200 >= 1150, so the button is hidden.
            if (scrollView.height + scrollY >= contentLayout.bottom) {
                sendButton.visibility = View.GONE
            }
        }
    }

    private fun addInfoItem(text: String) {
        // Inflated without a parent, then appended to the container, so items appear in the order
        // addInfoItem is called.
        val itemBinding = ItemAnalyzeInfoListBinding.inflate(LayoutInflater.from(context))
        itemBinding.textView.text = text
        itemBinding.iconView.currentIcon = IconView.EIcon.PLUS_INVERTED
        requireBinding().analyzeInfoItemsContainer.addView(itemBinding.root)
    }

    companion object {

        private const val ARGUMENT_SINGLE_REPORT = "argSingleReport"
        /**
         * Each factory below puts exactly one of these keys into the arguments, and
         * resolvePurchaseType reads them back.
         */
        private const val ARGUMENT_MULTIPLE_REPORTS = "argMultripleReports"

        /**
         * Creates a new instance of the fragment with the given report
         * as payload.
         */
        fun newInstanceForSingleReport(report: PdfReport): TelecarePurchaseFragment =
            TelecarePurchaseFragment().apply {
                arguments = bundleOf(ARGUMENT_SINGLE_REPORT to report)
            }

        /**
         * Creates a new instance of the fragment with the given reports list
         * as payload.
         */
        fun newInstanceForDossier(reports: ArrayList<PdfReport>): TelecarePurchaseFragment =
            TelecarePurchaseFragment().apply {
                arguments = bundleOf(ARGUMENT_MULTIPLE_REPORTS to reports)
            }
    }
}
