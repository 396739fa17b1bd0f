/*
 * Shows the premium product choice screen and connects its buttons to in-app purchase, restore,
 * unlock and freemium actions. onCreateView reads the close flag, inflates ProductChoiceView,
 * wires its listener, creates a PaymentController and registers on the event bus. onViewCreated
 * then collects the controller's events and routes each one through handlePaymentControllerEvent.
 * A ProductsReceived event fills the products cache, which the buy handlers later search by SKU.
 * Handlers that start work raise the global loading overlay, and each handled controller event
 * lowers it again, while premium bus events refresh the view's state.
 */
package de.fendazo.fendazo360.modules.payment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.alerts.AlertHelper
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.payment.PaymentController
import de.fendazo.fendazo360.modules.payment.PaymentEvent
import de.fendazo.fendazo360.modules.payment.PremiumUtil
import de.fendazo.fendazo360.modules.payment.Product
import de.fendazo.fendazo360.modules.payment.events.subscription.PremiumHasEndedEvent
import de.fendazo.fendazo360.modules.payment.events.subscription.PremiumRemainingTimeTickEvent
import de.fendazo.fendazo360.modules.payment.services.FreemiumService
import de.fendazo.fendazo360.modules.payment.ui.views.ProductChoiceView
import de.fendazo.sharedbase.eventbus.BusProvider
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProductChoiceFragment : BaseFragment() {

    private lateinit var productChoiceView: ProductChoiceView
    /**
     * Created in onCreateView, so any access before that throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var paymentController: PaymentController

    /**
     * Read from the arguments. When true, a successful purchase or freemium redemption navigates
     * up, and the freemium option is offered in the view.
     */
    private var closeAfterUpgrade = false
    /**
     * Stays empty until the first ProductsReceived event, and is read by the buy handlers in the
     * view listener.
     */
    private val products = ArrayList<Product>()

    private fun onProductsReceived(receivedProducts: List<Product>) {
        // Clearing before adding replaces the list, so a repeated ProductsReceived event does not
        // duplicate entries.
        products.clear()
        products.addAll(receivedProducts)

        // first throws NoSuchElementException if the received list lacks this SKU, unlike the
        // firstOrNull lookups used when buying.
        val format1MonthlyPrice =
            products.first { it.sku == "com.fendazo.preventicusheartbeats.1month" }.price
        productChoiceView.set1MonthPrice(format1MonthlyPrice)

        val format12MonthlyPrice =
            products.first { it.sku == "com.fendazo.preventicusheartbeats.1year" }.price
        productChoiceView.set12MonthsPrice(format12MonthlyPrice)
        productChoiceView.refreshState()

        // The products are shown only after both prices are set, and the list then scrolls to the
        // yearly option.
        productChoiceView.setProductsShown(true)
        productChoiceView.scrollToTwelveMonths()
    }

    private fun handlePaymentControllerEvent(event: PaymentEvent) {
        // The overlay is lowered before branching, so every event clears it, including the
        // PurchaseCanceled no-op.
        GlobalOverlayFactory.setLoading(false)

        // OperationFailed carries the failed suspend operation, which the retry alert reruns when
        // the user chooses retry.
        when (event) {
            is PaymentEvent.ProductsReceived -> onProductsReceived(event.products)
            is PaymentEvent.PurchaseSuccessful -> {
                showVoucherSuccessToast()
                finishIfCloseRequested()
            }
            PaymentEvent.PurchaseCanceled -> { /* no-op */ }
            PaymentEvent.RestorePurchaseSuccessful -> showVoucherSuccessToast()
            PaymentEvent.RestorePurchaseFailed -> showNoIapToRestoreAlert()
            is PaymentEvent.OperationFailed -> showRetryAlert(retryAction = event.operation)
            is PaymentEvent.UnknownError -> showBackendValidationError()
        }
    }

    private fun setupProductChoiceViewListener() {
        productChoiceView.setViewListener(object : ProductChoiceView.IProductChoiceViewListener {
            override fun onTwelveMonthsSelected() {
                // For a user who is already premium, tapping a buy option does nothing.
                if (!PremiumUtil.isPremium()) {
                    GlobalOverlayFactory.setLoading(true)

                    // Throws when no ProductsReceived event has yet supplied the yearly SKU, for
                    // example when the user taps buy before the prices load.
                    val productDetails =
                        products.firstOrNull { it.sku == "com.fendazo.preventicusheartbeats.1year" }
                            ?: throw IllegalStateException(
                                "Available Products not available on buy."
                            )

                    // The billing flow is started on the IO dispatcher inside the fragment's
                    // lifecycle scope. Its outcome is handled as controller events, not from this
                    // call.
                    lifecycleScope.launch(Dispatchers.IO) {
                        paymentController.launchBillingFlow(requireActivity(), productDetails)
                    }
                }
            }

            override fun onOneMonthSelected() {
                if (!PremiumUtil.isPremium()) {
                    GlobalOverlayFactory.setLoading(true)

                    val productDetails =
                        products.firstOrNull { it.sku == "com.fendazo.preventicusheartbeats.1month" }
                            ?: throw IllegalStateException(
                                "Available Products not available on buy."
                            )

                    lifecycleScope.launch(
                        Dispatchers.IO,
                        block = ProductChoiceFragmentSetupProductChoiceViewListenerOn1MonthClickedClosure1x1(
                            this@ProductChoiceFragment,
                            productDetails
                        )
                    )
                }
            }

            // Unlike the other handlers, this one has no premium check and raises no loading
            // overlay.
            override fun onUnlockSelected() {
                lifecycleScope.launch(
                    Dispatchers.IO,
                    block = ProductChoiceFragmentSetupProductChoiceViewListenerOnUnlockClickedClosure1x1(
                        this@ProductChoiceFragment
                    )
                )
            }

            override fun onRestoreSelected() {
                if (!PremiumUtil.isPremium()) {
                    GlobalOverlayFactory.setLoading(true)

                    lifecycleScope.launch(
                        Dispatchers.IO,
                        block = ProductChoiceFragmentSetupProductChoiceViewListenerOnRestorePurchasesClickedClosure1x1(
                            this@ProductChoiceFragment
                        )
                    )
                }
            }

            override fun onFreemiumSelected() {
                if (!PremiumUtil.isPremium()) {
                    showFreemiumInfoAlert()
                }
            }
        })
    }

    private fun finishIfCloseRequested() {
        if (closeAfterUpgrade) {
            // Leaves this screen through the navigation activity. This only happens when the
            // fragment was created with closeAfterUpgrade set to true.
            toNavigationActivity().navigateUp()
        }
    }

    private fun showFreemiumInfoAlert() {
        // Confirming runs redeemFreemium. Cancel passes null, so the alert just closes.
        AlertHelper.showOkCancelAlert(
            requireContext(),
            SyncIds.ALERT_MESSAGE_FREEMIUM_INFO.getLocalizedText(),
            { _, _ -> redeemFreemium() },
            null
        )
    }

    private fun showNoIapToRestoreAlert() {
        AlertHelper.showOkAlert(requireContext(),
                SyncIds.ALERT_MESSAGE_NO_IAP_TO_RESTORE_AVAILABLE.getLocalizedText(),
                null,
                false)
    }

    /**
     * cancelAction defaults to null. Retry raises the overlay and launches a block built from
     * retryAction on the IO dispatcher, and handlePaymentControllerEvent lowers the overlay on the
     * next event.
     */
    private fun showRetryAlert(
        cancelAction: (() -> Unit)? = null,
        retryAction: suspend () -> Unit
    ) {
        AlertHelper.showServerErrorAlert(requireContext(), { _, _ ->
            cancelAction?.let { it() }
        }, { _, _ ->
            GlobalOverlayFactory.setLoading(true)
            lifecycleScope.launch(
                Dispatchers.IO,
                block = ProductChoiceFragmentShowRetryAlertClosure2x1(retryAction)
            )
        })
    }

    private fun showVoucherSuccessToast() {
        Toast.makeText(requireContext(), getString(R.string.voucher_success), Toast.LENGTH_LONG)
            .show()
    }

    private fun showBackendValidationError() {
        AlertHelper.showOkAlert(
            requireContext(),
            SyncIds.ALERT_MESSAGE_BACKEND_PAYMENT_VALIDATION_ERROR.getLocalizedText(),
            null,
            false
        )
    }

    private fun redeemFreemium() {
        GlobalOverlayFactory.setLoading(true)

        // The callback refreshes the view and lowers the overlay whether or not redemption
        // succeeded. Only success shows the toast and may navigate up.
        FreemiumService.redeemFreemium(requireContext()) { success ->
            if (success) {
                showVoucherSuccessToast()
                finishIfCloseRequested()
            }
            productChoiceView.refreshState()

            GlobalOverlayFactory.setLoading(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With no arguments the flag keeps its default of false. getBoolean also returns false for
        // a missing key.
        arguments?.let {
            closeAfterUpgrade = it.getBoolean(CLOSE_AFTER_UPGRADE_KEY)
        }

        // The layout's root must be a ProductChoiceView, or the cast throws ClassCastException.
        productChoiceView =
            inflater.inflate(R.layout.fragment_product_choice, container, false) as ProductChoiceView
        productChoiceView.setFreemiumAvailable(closeAfterUpgrade)

        setupProductChoiceViewListener()

        // The controller gets the application context instead of the fragment's context.
        paymentController = PaymentController(requireContext().applicationContext)
        BusProvider.register(this)

        return productChoiceView
    }

    override fun onDestroyView() {
        // Mirrors the setup in onCreateView: the controller is disconnected and the fragment is
        // unregistered from the bus.
        super.onDestroyView()
        paymentController.disconnect()
        BusProvider.unregister(this)
    }

    override fun onStart() {
        super.onStart()
        // connect is called here only when PremiumUtil reports the user as premium.
        if (PremiumUtil.isPremium()) {
            lifecycleScope.launch {
                paymentController.connect()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            // collect suspends for as long as lifecycleScope is active, and hands each emitted
            // event to handlePaymentControllerEvent in order.
            paymentController.events.collect {
                handlePaymentControllerEvent(it)
            }
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the view can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPremiumEnded(event: PremiumHasEndedEvent?) {
        productChoiceView.refreshState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPremiumTick(event: PremiumRemainingTimeTickEvent) {
        // Each tick pushes the event's payment details into the view before its state is
        // refreshed.
        productChoiceView.setPaymentDetailsToView(event.getPaymentDetails())
        productChoiceView.refreshState()
    }

    companion object {
        private val TAG = ProductChoiceFragment::class.java.simpleName

        /**
         * The key is prefixed with the class's simple name, giving
         * "ProductChoiceFragment.extra.CLOSE_AFTER_UPGRADE".
         */
        private val CLOSE_AFTER_UPGRADE_KEY: String = "$TAG.extra.CLOSE_AFTER_UPGRADE"

        @JvmStatic
        fun newInstance(closeAfterUpgrade: Boolean): ProductChoiceFragment {
            val args = Bundle().apply { putBoolean(CLOSE_AFTER_UPGRADE_KEY, closeAfterUpgrade) }
            val fragment = ProductChoiceFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
