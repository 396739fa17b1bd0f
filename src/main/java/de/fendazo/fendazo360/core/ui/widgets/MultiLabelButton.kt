/*
 * A rounded card button with an optional upper and lower text line and an optional right-hand font
 * icon. Each property's setter redraws only its own view. XML attributes supply the two texts at
 * creation, and taps on the inner click view are passed on to the card's own click handling.
 */
package de.fendazo.fendazo360.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.fendazo.sdk.core.util.HeartLog
import de.fendazo.fendazo360.core.extensions.app.dpToPx
import de.fendazo.fendazo360.databinding.WidgetMultiLabelButtonBinding
import de.fendazo.fendazo360.modules.screening.storage.RenewalDisplayedInfoDao
import org.jetbrains.anko.layoutInflater
import org.jetbrains.anko.sdk27.coroutines.onClick

class MultiLabelButton(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    private val binding = WidgetMultiLabelButtonBinding.inflate(context.layoutInflater, this, true)

    var mUpperText: String? = null
        set(value) {
            field = value
            updateUpperText()
        }

    var mLowerText: String? = null
        set(value) {
            field = value
            updateLowerText()
        }

    var mRightIcon: IconView.EIcon? = null
        set(value) {
            field = value
            updateRightIcon()
        }

    init {
        applyAttributes(context, attrs, 0)
    }

    private fun applyAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {

        attrs?.let {
            val typedArray =
                context.obtainStyledAttributes(it, de.fendazo.fendazo360.R.styleable.MultiLabelButton, defStyleAttr, 0)
            try {
                typedArray.run {
                    // Indices are positions in the MultiLabelButton styleable. An absent text
                    // gives null and hides its line.
                    mUpperText = getString(1)
                    mLowerText = getString(0)
                }
            } catch (e: Exception) {
                HeartLog.logInfo(RenewalDisplayedInfoDao.tag, Log.getStackTraceString(e))
            } finally {
                // Recycled in finally, so the typed array is released even if a read throws.
                typedArray.recycle()
            }
        }

        radius = 20.dpToPx().toFloat()

        // In the layout editor preview the click forwarding is skipped, but the radius above still
        // applies.
        if (isInEditMode) return
        binding.clickView.onClick { performClick() }
    }

    private fun updateUpperText() {
        binding.upperTextView.applyText(mUpperText)
    }

    private fun updateLowerText() {
        binding.lowerTextView.applyText(mLowerText)
    }

    private fun TextView.applyText(text: String?) {
        text?.let {
            visibility = View.VISIBLE
            this.text = it
        } ?: run { visibility = View.GONE }
    }

    private fun updateRightIcon() {
        // Null hides the icon. Until mRightIcon is first set, the icon view keeps the visibility
        // it has in its layout.
        mRightIcon?.let {
            binding.rightIconView.visibility = View.VISIBLE
            binding.rightIconView.setCurrentIcon(it)
        } ?: run { binding.rightIconView.visibility = View.GONE }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    companion object {
        private val TAG: String = MultiLabelButton::class.java.simpleName
    }
}
