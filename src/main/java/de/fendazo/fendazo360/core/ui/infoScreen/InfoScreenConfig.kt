package de.fendazo.fendazo360.core.ui.infoScreen

import com.fendazo.heartbeats.R

/**
 * Config class for the [InfoScreenFragment]
 * @param backgroundColorResId the color resource of the screen background
 * @param iconConfig configuration for the info screen icon
 * @param titleConfig configuration for the title
 * @param textConfig configuration for the main text in the screen
 * @param extraTextConfig configuration for an extra text in the screen.
 * It's underneath [textConfig] and gives additional information to it
 * @param buttonConfigs configuration for the buttons that will appear in the screen
 */
data class InfoScreenConfig(
    val backgroundColorResId: Int = R.color.main_turqoise,
    val iconConfig: InfoScreenIconConfig? = null,
    val titleConfig: InfoScreenTextConfig,
    val textConfig: InfoScreenTextConfig,
    val extraTextConfig: InfoScreenTextConfig? = null,
    val buttonConfigs: List<InfoScreenButtonConfig> = emptyList(),
)
