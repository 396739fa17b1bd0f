package de.fendazo.fendazo360.core.ui.infoScreen

import androidx.annotation.ColorRes
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton.EBackground
import de.fendazo.sharedbase.utils.Typefaces

/**
 * Config class for a single button in the [InfoScreenFragment]
 * @param buttonId an id. That's used for:
 *   - Identifying that the button is present in [InfoScreenFragment.screenConfig].
 *   - Finding and removing the button if it's no longer needed, using [getButtonIds]. See [InfoScreenFragment.reloadConfig]
 *   - Passing it to [InfoScreenFragment.onButtonClicked]
 * @param text the text that's gonna be displayed in the button
 * @param textSize the button text size in sp, defaults to 16sp
 * @param textColorResId the [ColorRes] of the button text
 * @param textTypefaceIdentifier the [Typefaces.Identifier] of the button's text typeface
 * @param background the background style of the button
 * @param isEnabled true if the button can be clicked, false if it's disabled. It's used to change the button UI and enable/disable the click listener
 * @param onClick additional click listener if it needs to be performed.
 */
data class InfoScreenButtonConfig(
    val buttonId: String,
    val text: String,
    val textSize: Float = 16F,
    @ColorRes val textColorResId: Int = R.color.dark_blue,
    val textTypefaceIdentifier: Typefaces.Identifier = Typefaces.Identifier.Lato,
    val background: EBackground = EBackground.WHITE_WITH_BLUISH_GRAY_BORDER,
    val isEnabled: Boolean = true,
    val onClick: (() -> Unit)? = null,
)
