/*
 * Hosts a Compose voucher screen whose state lives in a VoucherViewModel. The view model's input
 * and error flows are collected as Compose state and drive VoucherScreen. Typing goes back through
 * updateVoucherInput. Continue calls verifyVoucher, and skip calls skipValidation. Navigation,
 * loading and alerts are all read from the same view model.
 */
package de.fendazo.fendazo360.modules.voucher.ui

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.compose.alert.Alert
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.AlertTheme
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.loading.startHandleLoadingStateFrom
import de.fendazo.fendazo360.core.ui.navigation.collectNavigationActions
import de.fendazo.fendazo360.core.ui.webview.openUrlExternal
import de.fendazo.sharedlogic.FendazoApplication

/**
 * A [BaseFragment] in which the user enters a voucher code or continues without one.
 */
class VoucherFragment : ComposeBaseFragment() {

    /**
     * viewModels() scopes this instance to the fragment, so onViewCreated and FragmentContent work
     * on the same view model.
     */
    val viewModel: VoucherViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Hooks the view model's navigation actions and loading state to this fragment once its
        // view exists, after the base setup in super.
        collectNavigationActions(viewModel)
        startHandleLoadingStateFrom(viewModel)
    }

    /**
     * As a getter, this rebuilds the style and resolves both toolbar colours from the application
     * context on each read.
     */
    override val displayStyle: DisplayStyle get() = DisplayStyle.Default(
        toolbarBackgroundColor = ContextCompat.getColor(
            FendazoApplication.getAppContext(),
            R.color.white_smoke
        ),
        toolbarTitleColor = ContextCompat.getColor(
            FendazoApplication.getAppContext(),
            R.color.dark_blue
        ),
    )

    @Composable
    override fun FragmentContent() {
        // The alert is composed in its own theme, ahead of and separate from the screen content.
        AlertTheme {
            Alert(source = viewModel)
        }

        HeartbeatsTheme {
            val text = VoucherFragmentText()
            // Each emission recomposes the screen, and the value goes back in as the input. Edits
            // travel through updateVoucherInput and return by this flow.
            val inputValue by viewModel.voucherInputFlow.collectAsState()
            val errorMessage by viewModel.errorMessageFlow.collectAsState()

            // onContinue passes on whatever value VoucherScreen hands it. The link callback builds
            // a new text instance just to read its url, which it opens outside the app.
            VoucherScreen(
                text = text,
                initialInputValue = inputValue,
                onInputChanged = viewModel::updateVoucherInput,
                errorMessage = errorMessage,
                onLinkClick = {
                    val context = requireContext()
                    val uri = Uri.parse(VoucherFragmentText().url)
                    context.openUrlExternal(uri)
                },
                onContinue = { viewModel.verifyVoucher(it) },
                onSkipClick = viewModel::skipValidation,
            )
        }
    }
}

/**
 * Voucher screen content with fixed texts and no-op callbacks.
 */
internal val voucherFragmentLambda: @Composable () -> Unit = {
    VoucherScreen(
        text = VoucherFragmentText(
            title = "Zugangscode",
            partnerIdInfoText = "Geben Sie bitte hier Ihren erhaltenen Zugangscode ein.",
            getVoucherText = "Wie bekomme ich einen Zugangscode?",
            url = "https://www.google.com/",
            descriptionInputField = "Zugangscode",
            placeHolderPartnerId = "Code hier eingeben",
            partnerCanNotBeEmptyAlertMessage = "Zugangscode ist abgelaufen.",
            invalidPartnerIdAlertMessage = "Zugangscode ist ungültig",
            continueRegistrationButtonLabel = "Weiter mit Zugangscode",
            continueRegistrationWithoutPartnerIdButtonLabel = "Ohne Zugangscode weiter",
        ),
        initialInputValue = "",
        onInputChanged = {},
        errorMessage = "",
        onLinkClick = {},
        onContinue = {},
        onSkipClick = {},
    )
}
