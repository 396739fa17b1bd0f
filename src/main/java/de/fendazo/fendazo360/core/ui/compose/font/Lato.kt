/*
 * Groups four Lato font resources into one Compose font family, so text gets the file that matches
 * its requested weight.
 */
package de.fendazo.fendazo360.core.ui.compose.font

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.fendazo.heartbeats.R

/**
 * The regular file gets no weight argument, so it uses Font's default, normal weight.
 */
val fontFamily = FontFamily(
    Font(R.font.lato_regular),
    Font(R.font.lato_light, weight = FontWeight.Light),
    Font(R.font.lato_semibold, weight = FontWeight.SemiBold),
    Font(R.font.lato_bold, weight = FontWeight.Bold),
)
