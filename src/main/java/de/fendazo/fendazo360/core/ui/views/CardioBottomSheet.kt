package de.fendazo.fendazo360.core.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton
import de.fendazo.fendazo360.databinding.CardioBottomSheetBinding

/** Bottom sheet with a header image, headline, text, a primary button and an optional secondary text button. */
class CardioBottomSheet @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    class Configuration(
        val title: String,
        val message: String,
        val primaryButton: ButtonConfiguration,
        val secondaryButton: ButtonConfiguration?,
        val headerImage: Drawable?
    )

    class ButtonConfiguration(
        val title: String,
        val color: RoundIconButton.EBackground,
        @ColorRes val secondaryColor: Int,
        val size: Float? = null,
        val onClickListener: () -> Unit
    )

    private val binding = CardioBottomSheetBinding.inflate(LayoutInflater.from(context), this)

    fun setupWithConfiguration(configuration: Configuration) {
        binding.headline.text = configuration.title
        binding.textView.text = configuration.message
        binding.imageView.setImageDrawable(configuration.headerImage)

        val primary = configuration.primaryButton
        binding.topButton.setUpViews()
        binding.topButton.setText(primary.title)
        binding.topButton.setBackground(primary.color)
        binding.topButton.setTextColor(primary.secondaryColor)
        primary.size?.let { binding.topButton.setTextSize(it) }
        binding.topButton.setOnClickListener { primary.onClickListener() }

        val secondary = configuration.secondaryButton
        binding.bottomButton.visibility = if (secondary == null) View.GONE else View.VISIBLE
        if (secondary != null) {
            binding.bottomButton.text = secondary.title
            binding.bottomButton.setTextColor(ContextCompat.getColor(context, secondary.secondaryColor))
            secondary.size?.let { binding.bottomButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, it) }
            binding.bottomButton.setOnClickListener { secondary.onClickListener() }
        }
    }
}
