/*
 * Renders an info screen from the subclass's config: the background, an optional icon, a headline,
 * body text, optional extra text and a column of buttons. onCreateView inflates the binding and
 * onViewCreated binds the config once without animation. reloadConfig can be called again later to
 * re-read the config and apply it. On each reload, buttons are matched to existing views by their
 * tag, so buttons that still exist are updated in place rather than recreated. A button click
 * calls onButtonClicked and then the button config's own onClick.
 */
package de.fendazo.fendazo360.core.ui.infoScreen

import android.net.Uri
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import de.fendazo.fendazo360.core.extensions.app.dpToPx
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.CustomLinkMovementMethod
import de.fendazo.fendazo360.core.ui.util.removeViewsIf
import de.fendazo.fendazo360.core.ui.webview.openUrlExternal
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton
import de.fendazo.fendazo360.databinding.FragmentInfoScreenBinding
import de.fendazo.sharedbase.utils.Typefaces

/**
 * Subclasses supply screenConfig, and it is read again on every reloadConfig call.
 */
abstract class InfoScreenFragment : BaseFragment() {

    abstract val screenConfig: InfoScreenConfig
    private lateinit var binding: FragmentInfoScreenBinding

    /**
     * The headline does not get this handler; infoText and extraText do, and links they contain
     * open outside the app through the activity.
     */
    private val linkMovementMethod = CustomLinkMovementMethod(object : CustomLinkMovementMethod.CustomLinkMovementMethodListener {
        override fun onLinkClicked(url: String) {
            requireActivity().openUrlExternal(Uri.parse(url))
        }
    })

    /**
     * Called before the button config's onClick, with the id of the clicked button.
     */
    protected open fun onButtonClicked(buttonId: String) {
        // To be overridden
    }

    /**
     * Reuses the child whose tag equals buttonId. Otherwise it creates a full-width button with a
     * 16dp bottom margin and appends it, so new buttons come after reused ones whatever the config
     * order.
     */
    private fun addButton(buttonConfig: InfoScreenButtonConfig) {
        val roundButton = binding.buttonContainer.children
            .find { it.tag == buttonConfig.buttonId } as? RoundIconButton ?: RoundIconButton(context).also {
            val buttonLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                setMargins(0, 0, 0, 16.dpToPx())
            }
            binding.buttonContainer.addView(it, buttonLayoutParams)
        }

        // Every property is set again so a reused button reflects the new config. Disabled buttons
        // are drawn at 40% opacity.
        with(roundButton) {
            setUpViews()
            setText(buttonConfig.text)
            setTextColor(buttonConfig.textColorResId)
            setTextSize(buttonConfig.textSize)
            setBackground(buttonConfig.background)
            setTextTypeface(Typefaces.getTypeface(buttonConfig.textTypefaceIdentifier))
            this.isEnabled = buttonConfig.isEnabled
            alpha = if (buttonConfig.isEnabled) 1f else 0.4f
            // The tag is what the next reload uses to find and keep this button.
            tag = buttonConfig.buttonId
            // Setting the listener replaces the old one, so only the latest config's callback
            // runs.
            setOnClickListener {
                this@InfoScreenFragment.onButtonClicked(buttonConfig.buttonId)
                buttonConfig.onClick?.invoke()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentInfoScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reloadConfig(animate = false)
    }

    /**
     * Must run after onCreateView, because reading the lateinit binding earlier throws. With
     * animate set, view changes made in this pass are animated.
     */
    fun reloadConfig(animate: Boolean = true) {
        if (animate) {
            TransitionManager.beginDelayedTransition(binding.root)
        }
        // Reads the property once so that every section uses the same config.
        val screenConfig = screenConfig

        binding.root.setBackgroundResource(screenConfig.backgroundColorResId)

        val iconConfig = screenConfig.iconConfig
        val icon = binding.icon
        if (iconConfig != null) {
            icon.visibility = View.VISIBLE
            icon.bindIcon(iconConfig)
        } else {
            icon.visibility = View.GONE
        }

        val titleConfig = screenConfig.titleConfig
        binding.infoHeadline.bindText(titleConfig, 28f, android.R.color.white, Typefaces.Identifier.LatoLight)

        val textConfig = screenConfig.textConfig
        binding.infoText.apply {
            bindText(textConfig, 17f, android.R.color.white, Typefaces.Identifier.Lato)
            movementMethod = linkMovementMethod
        }

        binding.extraText.apply {
            val extraTextConfig = screenConfig.extraTextConfig
            if (extraTextConfig != null) {
                visibility = View.VISIBLE
                bindText(extraTextConfig, 14f, android.R.color.tab_indicator_text, Typefaces.Identifier.LatoBold)
                movementMethod = linkMovementMethod
            } else {
                visibility = View.GONE
            }
        }

        val buttonConfigs = screenConfig.buttonConfigs
        val buttonIds = screenConfig.getButtonIds()
        // Removes buttons whose tag is no longer listed. For example, with existing tags A and B
        // and configured ids B and C, A is removed, B is updated in place and C is appended.
        binding.buttonContainer.removeViewsIf {
            val isButtonPresent = buttonIds.contains(it.tag)
            !isButtonPresent
        }
        buttonConfigs.toList().forEach { buttonConfig ->
            addButton(buttonConfig)
        }
    }
}
