/*
 * Builds an info screen from an inflated layout: an optional icon, a headline, HTML body text,
 * optional extra text and any number of round buttons added to a content container. Each property
 * setter writes its value straight into the bound views, so properties can be assigned in any
 * order after construction. Link taps in both text views and taps on added buttons go to whichever
 * listener is set when the tap happens. With no listener set, those taps are dropped.
 * removeButtons removes only the buttons and keeps other children of the container.
 */
package de.fendazo.fendazo360.core.ui.views

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import de.fendazo.fendazo360.core.extensions.app.dpToPx
import de.fendazo.fendazo360.core.extensions.app.setHtmlText
import de.fendazo.fendazo360.core.ui.CustomLinkMovementMethod
import de.fendazo.fendazo360.core.ui.models.LegacyInfoScreenButtonData
import de.fendazo.fendazo360.core.ui.widgets.IconView
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton
import de.fendazo.fendazo360.databinding.ViewInfoScreenBinding
import de.fendazo.sharedbase.utils.Typefaces
import kotlin.properties.Delegates
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Reusable screen view with icon, headline and explanation. Can be
 * extended by an arbitrary number of buttons
 */
class InfoScreenView(context: Context)
    : ConstraintLayout(context) {

    interface InfoScreenViewListener {
        fun onLinkClick(url: String)
        fun onButtonClick(buttonTag: String)
    }

    companion object {
        private val TAG = InfoScreenView::class.java.simpleName
    }

    /**
     * Inflated with attach set to true, so the layout's views become children of this view during
     * construction. It is internal so the observable property classes in this package can reach
     * the views.
     */
    internal val binding: ViewInfoScreenBinding = ViewInfoScreenBinding.inflate(LayoutInflater.from(context), this, true)


    private var listener:InfoScreenViewListener? = null

    /**
     * Reads mListener on every click instead of capturing it once, so a listener assigned after
     * init still receives link taps.
     */
    private val mCustomLinkMovementMethodListener = object: CustomLinkMovementMethod.CustomLinkMovementMethodListener {
        override fun onLinkClicked(url: String) {
            mListener?.onLinkClick(url)
        }
    }

    init {
        binding.infoText.movementMethod = CustomLinkMovementMethod(mCustomLinkMovementMethodListener)
        binding.extraText.movementMethod = CustomLinkMovementMethod(mCustomLinkMovementMethodListener)
    }

    var mListener: InfoScreenViewListener?
        get() = listener
        set(value) {
            listener = value
        }

    /**
     * Null hides the icon with GONE, so it takes no space. A non-null icon is set on the view
     * before the view is made visible.
     */
    var mIcon: IconView.EIcon? by Delegates.observable<IconView.EIcon?>(null) { _, _, value ->
        value?.let {
            binding.infoIcon.setCurrentIcon(it)
        }
        binding.infoIcon.visibility = if(value != null) View.VISIBLE else View.GONE
    }

    var mHeadline: String by Delegates.observable("") { _, _, value ->
        binding.infoHeadline.text = value
    }

    /**
     * The link colour is reset to white on every assignment, after the HTML has been applied.
     */
    var htmlText: String by Delegates.observable("") { _, _, value ->
        binding.infoText.setHtmlText(value)
        binding.infoText.setLinkTextColor(Color.WHITE)
    }

    /**
     * Visibility doubles as the null marker. The getter returns null whenever the view is GONE and
     * the plain displayed text otherwise, not the HTML string that was set.
     */
    var mExtraText: String?
        get() = if(binding.extraText.visibility == View.GONE) null else binding.extraText.text.toString()
        set(value) {
            if(value != null) {
                binding.extraText.setHtmlText(value)
                binding.extraText.visibility = View.VISIBLE
            }
            else {
                binding.extraText.text = ""
                binding.extraText.visibility = View.GONE
            }
        }

    /**
     * The value is a colour resource id, not a colour. Null falls back to white for both headline
     * and body. The initial 0 is only stored; the observer runs only on later assignments.
     */
    var mTextColor: Int? by Delegates.observable(0) { _, _, value ->
        val color = value?.let {
            ContextCompat.getColor(context, it)
        } ?: Color.WHITE
        binding.infoText.setTextColor(color)
        binding.infoHeadline.setTextColor(color)
    }

    /**
     * Same rule as the text colour, but it applies only to the icon: a resource id is resolved
     * against the context, and null gives white.
     */
    var mIconColor: Int? by Delegates.observable(0) { _, _, value ->
        val color = value?.let {
            ContextCompat.getColor(context, it)
        } ?: Color.WHITE
        binding.infoIcon.setTextColor(color)
    }

    /**
     * Installs the same link handlers as init again, once inflation from XML has finished.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.infoText.movementMethod = CustomLinkMovementMethod(mCustomLinkMovementMethodListener)
        binding.extraText.movementMethod = CustomLinkMovementMethod(mCustomLinkMovementMethodListener)
    }


    /**
     * Each call appends one more button after the existing children. Duplicate tags are accepted,
     * and each button reports its own tag on click.
     */
    fun addButton(infoScreenButtonData: LegacyInfoScreenButtonData) {
        val roundIconButton = RoundIconButton(context)
        roundIconButton.tag = infoScreenButtonData.tag
        roundIconButton.onClick {
            mListener?.onButtonClick(infoScreenButtonData.tag)
        }

        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // A 16 dp bottom margin separates consecutive buttons.
        layoutParams.setMargins(0, 0, 0, 16.dpToPx())

        binding.contentContainer.addView(roundIconButton, layoutParams)

        // setUpViews runs after the button is attached to the container and before bindButton
        // applies the data.
        roundIconButton.setUpViews()

        bindButton(roundIconButton, infoScreenButtonData)
    }

    protected fun bindButton(roundIconButton: RoundIconButton, infoScreenButtonData: LegacyInfoScreenButtonData) {
        roundIconButton.setBackground(infoScreenButtonData.background)

        roundIconButton.setText(infoScreenButtonData.text)
        roundIconButton.setUserInteractionEnbaled(infoScreenButtonData.userInteractionEnabled)
        roundIconButton.setTextColor(infoScreenButtonData.textColor)
        // textSize and font are optional. When either is null, the button keeps its own default.
        infoScreenButtonData.textSize?.let {
            roundIconButton.setTextSize(it)
        }
        infoScreenButtonData.font?.let {
            roundIconButton.setTextTypeface(Typefaces.getTypeface(it))
        }
    }

    fun removeButtons() {
        val childCount = binding.contentContainer.childCount
        // backwards, so removing a child does not shift the ones still to be checked
        for (i in childCount - 1 downTo 0) {
            val child = binding.contentContainer.getChildAt(i)
            if (child is RoundIconButton) {
                binding.contentContainer.removeView(child)
            }
        }
    }
}
