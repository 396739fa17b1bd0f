/*
 * Shows a legal-consent screen in Compose: LegalsViewModel supplies the checkbox states and the
 * continue button's enabled flag as flows, and checkbox changes go back to it through setter
 * references. The Bundle built by newInstance decides the toolbar style, the back-press result and
 * which ContinueAction the view model gets when the button is clicked. Checkbox click callbacks
 * open the local disclaimer file in a DisclaimerWebViewFragment. Navigation actions from the view
 * model are collected once the view exists.
 */
package de.fendazo.fendazo360.modules.disclaimer.ui

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.compose.fragment.ComposeBaseFragment
import de.fendazo.fendazo360.core.ui.compose.theme.HeartbeatsTheme
import de.fendazo.fendazo360.core.ui.navigation.collectNavigationActions
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.modules.disclaimer.controller.DisclaimerController
import de.fendazo.fendazo360.modules.disclaimer.controller.instance
import de.fendazo.sharedlogic.FendazoApplication

class LegalsFragment : ComposeBaseFragment() {

    enum class ContinueAction { Login, Voucher, Up }

    companion object {
        private const val argContinueActions = "argContinueActions"
        private const val argHideBackButton = "argHideBackButton"

        /**
         * Both values go into the fragment's arguments Bundle, so they survive recreation;
         * hideBackButton defaults to false, which selects the Default style.
         */
        fun newInstance(
            continueAction: ContinueAction,
            hideBackButton: Boolean = false
        ): LegalsFragment {
            return LegalsFragment().apply {
                arguments = bundleOf(
                    argContinueActions to continueAction,
                    argHideBackButton to hideBackButton
                )
            }
        }
    }

    private val viewModel: LegalsViewModel by viewModels()
    private val disclaimerController: DisclaimerController = instance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        collectNavigationActions(viewModel)
    }

    /**
     * This getter runs on every read, so it always follows the current argument: a hidden back
     * button gives NoToolbar with a white_smoke background only, otherwise Default also gets
     * dark_blue.
     */
    override val displayStyle: BaseFragment.DisplayStyle get() {
        return if (readHideBackButton()) {
            BaseFragment.DisplayStyle.NoToolbar(FendazoApplication.getContext().getColor(R.color.white_smoke))
        } else {
            BaseFragment.DisplayStyle.Default(
                FendazoApplication.getContext().getColor(R.color.white_smoke),
                FendazoApplication.getContext().getColor(R.color.dark_blue)
            )
        }
    }

    /**
     * Returns the same hide flag that picks the toolbar style, so back handling and toolbar stay
     * in step.
     */
    override fun onBackPressed(): Boolean {
        return readHideBackButton()
    }

    @Composable
    override fun FragmentContent() {
        HeartbeatsTheme {
            // isScreeningIncomplete is a plain call, not collected state, so it is re-read only
            // when other state triggers recomposition; checkbox 1 opens the disclaimer at the top,
            // checkboxes 2 and 3 open it at the section anchor.
            LegalsScreen(
                showCheckBox3 = viewModel.isScreeningIncomplete(),
                checkBox1Checked = viewModel.checkBox1State.collectAsState().value,
                checkBox2Checked = viewModel.checkBox2State.collectAsState().value,
                checkBox3Checked = viewModel.checkBox3State.collectAsState().value,
                onCheckBox1CheckedChange = viewModel::setCheckBox1Checked,
                onCheckBox2CheckedChange = viewModel::setCheckBox2Checked,
                onCheckBox3CheckedChange = viewModel::setCheckBox3Checked,
                onCheckBox1Click = {
                    openDisclaimerWebView(false)
                },
                onCheckBox2Click = {
                    openDisclaimerWebView(true)
                },
                onCheckBox3Click = {
                    openDisclaimerWebView(true)
                },
                buttonEnabled = viewModel.continueButtonEnabled.collectAsState().value,
                onButtonClick = {
                    viewModel.onContinueAction(readContinueAction())
                },
            )
        }
    }

    /**
     * Read only when the button is clicked, so a missing or non-ContinueAction argument fails
     * there with IllegalArgumentException rather than at creation.
     */
    private fun readContinueAction() =
        requireArguments().getSerializable(argContinueActions) as? ContinueAction
            ?: throw IllegalArgumentException("Arg $argContinueActions required.")

    /**
     * getBoolean yields false when the key is absent.
     */
    private fun readHideBackButton() = requireArguments().getBoolean(argHideBackButton)

    // Opens the local disclaimer file, optionally jumping to the "#sprung1" anchor.
    private fun openDisclaimerWebView(scrollToSection: Boolean) {
        val anchor = if (scrollToSection) "#sprung1" else ""
        val url = "file://${disclaimerController.requireLocalDisclaimer().path}$anchor"
        toNavigationActivity().navigateTo(DisclaimerWebViewFragment.newInstance(url))
    }
}
