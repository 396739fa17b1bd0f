/*
 * A rounded card button that layers a background color and image, an upper and a lower text line,
 * and a top-left and top-right icon over an inflated layout. Each public property's setter stores
 * the value and at once redraws only the views it affects. On creation, defaults are set first and
 * XML attributes then override them, all through the same setters. Taps on the inner click view go
 * to the card's own click handling, and the top-right icon has its own listener.
 */
package de.fendazo.fendazo360.core.ui.widgets

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.fendazo.heartbeats.R
import com.fendazo.sdk.core.util.HeartLog
import de.fendazo.fendazo360.core.extensions.app.dpToPx
import de.fendazo.fendazo360.databinding.WidgetMultiElementButtonBinding
import de.fendazo.fendazo360.modules.screening.storage.RenewalDisplayedInfoDao
import org.jetbrains.anko.layoutInflater

class MultiElementButton(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    /**
     * Declared before the properties and the init block, so it already exists when init runs the
     * setters that write into its views.
     */
    private val binding = WidgetMultiElementButtonBinding.inflate(context.layoutInflater, this, true)

    // -1 marks a color or image that has not been set
    @ColorInt
    var mBackgroundColor = -1
        set(value) {
            // Color and image share one redraw, so changing either one reapplies both.
            field = value
            updateBackgroundImage()
        }

    @DrawableRes
    var mBackgroundImage = -1
        set(value) {
            field = value
            updateBackgroundImage()
        }

    var mUpperText: String? = null
        set(value) {
            field = value
            updateUpperText()
        }

    @ColorInt
    var mUpperTextColor = -1
        set(value) {
            field = value
            updateUpperText()
        }

    var mLowerText: String? = null
        set(value) {
            field = value
            updateLowerText()
        }

    @ColorInt
    var mLowerTextColor = -1
        set(value) {
            field = value
            updateLowerText()
        }

    var mTopLeftIconData: IconData? = null
        set(value) {
            field = value
            updateTopLeftIcon()
        }

    var mTopRightIcon: IconData? = null
        set(value) {
            field = value
            updateTopRightIcon()
        }

    init {
        applyAttributes(context, attrs, 0)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {

        // These defaults are set before the XML is read, so they become the fallback values passed
        // to getColor below.
        mBackgroundColor = ContextCompat.getColor(context, R.color.main_turqoise)
        mUpperTextColor = ContextCompat.getColor(context, android.R.color.white)
        mLowerTextColor = ContextCompat.getColor(context, android.R.color.white)

        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, de.fendazo.fendazo360.R.styleable.MultiElementButton, defStyleAttr, 0)
            try {
                typedArray.run {
                    // Styleable values are read by position, so these indices must follow the
                    // attribute order in the MultiElementButton declaration. An absent text gives
                    // null and hides that line, and a missing image gives -1, which clears the
                    // image.
                    mBackgroundColor = getColor(0, mBackgroundColor)
                    mUpperTextColor = getColor(5, mUpperTextColor)
                    mLowerTextColor = getColor(3, mLowerTextColor)
                    mUpperText = getString(4)
                    mLowerText = getString(2)
                    mBackgroundImage = getResourceId(1, -1)
                }
            } catch (e: Exception) {
                HeartLog.logInfo(RenewalDisplayedInfoDao.tag, Log.getStackTraceString(e))
            } finally {
                // Recycled in finally, so the typed array is released even when a read throws.
                typedArray.recycle()
            }
        }

        radius = 20.dpToPx().toFloat()

        // Both icon properties are still null and their setters have not run, so these calls put
        // both icon slots into a defined state.
        updateTopLeftIcon()
        updateTopRightIcon()

        // Sends taps from the inner view to the card, so a listener set on the button itself
        // receives them.
        binding.clickView.setOnClickListener { performClick() }
    }

    private fun updateBackgroundImage() {
        // Because -1 is also the ARGB value 0xFFFFFFFF, an opaque white given here counts as unset
        // and makes the background transparent.
        if (mBackgroundColor == -1) {
            binding.backgroundImageView.setBackgroundColor(Color.TRANSPARENT)
        } else {
            this.binding.backgroundImageView.setBackgroundColor(mBackgroundColor)
        }

        if (mBackgroundImage == -1) {
            binding.backgroundImageView.setImageResource(0)
        } else {
            binding.backgroundImageView.setImageResource(mBackgroundImage)
        }
    }

    private fun updateUpperText() {
        binding.upperTextView.applyText(mUpperTextColor, mUpperText)
    }

    private fun updateLowerText() {
        binding.lowerTextView.applyText(mLowerTextColor, mLowerText)
    }

    /**
     * A null text hides the view with GONE, so it takes no space. The color is applied in either
     * case, and -1 falls back to white.
     */
    private fun TextView.applyText(@ColorInt color: Int, text: String?) {
        text?.let {
            visibility = View.VISIBLE
            this.text = it
        } ?: run { visibility = View.GONE }

        if (color == -1) {
            setTextColor(Color.WHITE)
        } else {
            setTextColor(color)
        }
    }

    private fun updateTopLeftIcon() {
        // Both top-left views are hidden first, so switching between an image and a font icon
        // never leaves the earlier kind showing.
        binding.topLeftIconView.visibility = View.GONE
        binding.topLeftImageView.visibility = View.GONE

        mTopLeftIconData?.let {
            when (it) {
                is IconData.ImageData -> {
                    binding.topLeftImageView.visibility = View.VISIBLE
                    binding.topLeftImageView.setImageResource(it.drawableRes)
                }
                is IconData.FontIconData -> {
                    binding.topLeftIconView.visibility = View.VISIBLE
                    binding.topLeftIconView.setCurrentIcon(it.mIcon)
                    binding.topLeftIconView.setTextColor(ContextCompat.getColor(context, it.colorRes))
                }
            }
        }
    }

    private fun updateTopRightIcon() {
        // Only FontIconData is drawn in this slot. Any other IconData leaves the view as it was,
        // and null hides it.
        mTopRightIcon?.let {
            when (it) {
                is IconData.FontIconData -> {
                    binding.topRightIconView.visibility = View.VISIBLE
                    binding.topRightIconView.setCurrentIcon(it.mIcon)
                    binding.topRightIconView.setTextColor(ContextCompat.getColor(context, it.colorRes))

                }
                else -> {}
            }
        } ?: run { binding.topRightIconView.visibility = View.GONE }
    }

    fun setOnIconClickedListener(block: (View) -> Unit) {
        // The callback receives the whole button, not the icon view that was tapped.
        binding.topRightIconView.setOnClickListener { block(this) }
    }

    sealed class IconData {
        class FontIconData(
            var mIcon: IconView.EIcon,
            @ColorRes var colorRes: Int
        ) : IconData()

        class ImageData(@DrawableRes var drawableRes: Int) : IconData()
    }

    companion object {
        private val TAG: String = MultiElementButton::class.java.simpleName
    }
}
