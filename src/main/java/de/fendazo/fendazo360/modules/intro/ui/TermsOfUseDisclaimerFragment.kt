/*
 * Shows the intro page where the user must tick both the terms of use and disclaimer checkboxes,
 * with an optional tracking checkbox. The texts come from localized wording, their link
 * placeholders are expanded to file URLs in the local disclaimer directory, and link taps open an
 * in-app web view. As a PagerFragment.Page it answers the pager's acceptance check: an accepted
 * page stores the tracking choice and the disclaimer acceptance, and a rejected one shows an
 * alert.
 */
package de.fendazo.fendazo360.modules.intro.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.extensions.app.setHtmlValue
import de.fendazo.fendazo360.core.thirdpartyhandling.ThirdPartyService
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.CustomLinkMovementMethod
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.databinding.FragmentTermsOfUseDisclaimerBinding
import de.fendazo.fendazo360.modules.disclaimer.controller.UdiController
import de.fendazo.fendazo360.modules.disclaimer.controller.getDisclaimerDirectory
import de.fendazo.fendazo360.modules.disclaimer.controller.instance
import de.fendazo.fendazo360.modules.disclaimer.ui.DisclaimerWebViewFragment
import de.fendazo.fendazo360.modules.intro.PagerFragment

class TermsOfUseDisclaimerFragment : BaseFragment(), PagerFragment.Page {

    private var binding: FragmentTermsOfUseDisclaimerBinding? = null

    private fun getBinding() : FragmentTermsOfUseDisclaimerBinding {
        return binding ?: throw IllegalStateException("Binding only available between onCreateView and onDestroyView.")
    }

    /**
     * Acts only when ThirdPartyService.hasTrackingOption is true: the tracking view is hidden and
     * its bottom margin is copied onto the disclaimer view, so the disclaimer view takes over the
     * bottom spacing the tracking view had.
     */
    private fun alignBottomMargin() {
        if (ThirdPartyService.hasTrackingOption) {
            getBinding().tracking.visibility = View.GONE
            val bottomMargin = (getBinding().tracking.layoutParams as ConstraintLayout.LayoutParams).bottomMargin
            (getBinding().disclaimer.layoutParams as ConstraintLayout.LayoutParams).bottomMargin = bottomMargin
        }
    }

    /**
     * Shared by all three HTML text views; any tapped link URL, including the file URLs built in
     * bindContent, opens in a DisclaimerWebViewFragment through the navigation activity.
     */
    private val movementMethodListener = object : CustomLinkMovementMethod.CustomLinkMovementMethodListener {
        override fun onLinkClicked(url: String) {
            toNavigationActivity().navigateTo(DisclaimerWebViewFragment.newInstance(url))
        }
    }

    /**
     * The tracking checkbox is not part of this check, so tracking stays optional.
     */
    private fun isTermsAccepted() = getBinding().termsOfUseCheckBox.isChecked && getBinding().disclaimerCheckBox.isChecked

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTermsOfUseDisclaimerBinding.inflate(inflater)
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindContent()
    }

    private fun bindContent() {
        //Set texts
        getBinding().headlineText.text = SyncIds.TERMS_OF_USE_DISCLAIMER_SCREEN_HEADLINE_LABEL.localizedText
        getBinding().welcomeText1.text = SyncIds.TERMS_OF_USE_DISCLAIMER_SCREEN_WELCOME_TEXT_1.localizedText
        getBinding().welcomeText2.text = SyncIds.TERMS_OF_USE_DISCLAIMER_SCREEN_WELCOME_TEXT_2.localizedText

        //Links point to the local disclaimer files
        val absolutePathPrefix = "file://" + getDisclaimerDirectory(requireContext()).path

        //Replace placeholders with the respective local path
        getBinding().termsOfUseText.setHtmlValue(SyncIds.TERMS_OF_USE_DISCLAIMER_SCREEN_TERMS_OF_USE_TEXT.localizedText.replaceLinkPlaceholders(absolutePathPrefix))
        // The custom movement method makes the links in the HTML clickable and routes each tap to
        // movementMethodListener instead of the default handling.
        getBinding().termsOfUseText.movementMethod = CustomLinkMovementMethod(movementMethodListener)

        //Replace placeholders with the respective local path
        getBinding().disclaimerText.setHtmlValue(SyncIds.TERMS_OF_USE_DISCLAIMER_SCREEN_DISCLAIMER_TEXT.localizedText.replaceLinkPlaceholders(absolutePathPrefix))
        getBinding().disclaimerText.movementMethod =  CustomLinkMovementMethod(movementMethodListener)

        //Replace placeholders with the respective local path
        getBinding().trackingText.setHtmlValue(SyncIds.TERMS_OF_USE_DISCLAIMER_SCREEN_TRACKING_TEXT.localizedText.replaceLinkPlaceholders(absolutePathPrefix))
        getBinding().trackingText.movementMethod =  CustomLinkMovementMethod(movementMethodListener)

        // Runs after all texts are bound and only changes visibility and margins.
        alignBottomMargin()

        //Resolve icon reflecting CE certification
        getBinding().welcomeCeSignImage.setImageResource(
            UdiController.getUdiImageResource(requireContext())
        )
    }

    /**
     * Called by PagerFragment on each continue tap. The tracking choice and the disclaimer
     * acceptance are stored only once both required boxes are checked, and returning true lets the
     * pager advance.
     */
    override suspend fun isPageAccepted() : Boolean {
        if (isTermsAccepted()) {
            ThirdPartyService.isTrackingEnabled = getBinding().trackingCheckBox.isChecked
            instance.acceptDisclaimer()
            return true
        } else {
            // The alert has no follow-up action; returning false below keeps this page on screen.
            AlertHelper2.showOkAlertWithAction(
                    context = requireContext(),
                    title = SyncIds.TERMS_OF_USE_DISCLAIMER_ALERT_NOT_ACCEPTED_TITLE.localizedText,
                    message = SyncIds.TERMS_OF_USE_DISCLAIMER_ALERT_NOT_ACCEPTED_MESSAGE.localizedText,
                    function = null
            )
            return false
        }
    }
}
