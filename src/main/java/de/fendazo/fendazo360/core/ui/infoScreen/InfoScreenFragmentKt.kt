package de.fendazo.fendazo360.core.ui.infoScreen

import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import de.fendazo.fendazo360.core.extensions.app.setHtmlValue
import de.fendazo.fendazo360.core.ui.widgets.IconView
import de.fendazo.sharedbase.utils.Typefaces
import de.fendazo.sharedui.widgets.FendazoText

/**
 * Binds the data in [config] to the [IconView] using global style helper functions
 */
private fun IconView.applyIcon(config: InfoScreenIconConfig) {
    val infoIconConfig = config
    currentIcon = infoIconConfig.icon
    setTextColor(ContextCompat.getColor(context, infoIconConfig.colorResId))
    setTextSize(TypedValue.COMPLEX_UNIT_DIP, infoIconConfig.size)
    setBackgroundResource(infoIconConfig.backgroundResId)
}

/**
 * Binds the data in [config] to the [FendazoText] using global style helper functions
 */
private fun FendazoText.applyText(
    config: InfoScreenTextConfig,
    defaultTextSize: Float,
    @ColorRes defaultColorResId: Int,
    defaultTypefaceIdentifier: Typefaces.Identifier,
) {
    val screenTextConfig = config

    setHtmlValue(screenTextConfig.text)
    setTextSize(TypedValue.COMPLEX_UNIT_SP, screenTextConfig.size ?: defaultTextSize)
    setTextColor(context.getColor(screenTextConfig.colorResId ?: defaultColorResId))
    setTypeface(Typefaces.getTypeface(screenTextConfig.typefaceIdentifier ?: defaultTypefaceIdentifier))
}

/**
 * Binds the data in [config] to the [IconView] using global style helper functions
 */
internal fun IconView.bindIcon(config: InfoScreenIconConfig) {
    applyIcon(config)
}

/**
 * Binds the data in [config] to the [FendazoText] using global style helper functions
 */
internal fun FendazoText.bindText(
    config: InfoScreenTextConfig,
    defaultTextSize: Float,
    @ColorRes defaultColorResId: Int,
    defaultTypefaceIdentifier: Typefaces.Identifier,
) {
    applyText(config, defaultTextSize, defaultColorResId, defaultTypefaceIdentifier)
}

/**
 * Returns all of the button ids for all buttons in the [InfoScreenConfig]
 */
internal fun InfoScreenConfig.getButtonIds(): Collection<String> {
    val buttonConfigs = buttonConfigs
    return buttonConfigs.toList().map { buttonConfig ->
        val config = buttonConfig
        config.buttonId
    }
}
