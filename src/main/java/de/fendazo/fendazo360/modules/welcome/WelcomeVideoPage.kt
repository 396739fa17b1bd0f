/*
 * Builds a welcome page that plays a video under an overlay of color bands and text. The three
 * layers are children of one Box, so they draw in call order: video first, then the gradients,
 * then the logo, texts and clickable regulatory image. The same top and bottom padding values
 * inset the video and size the solid color bands. The bands therefore sit over the empty strips
 * above and below the video, and the gradients fade onto its edges. The ExoPlayer arrives inside
 * the config and is only handed on to VideoPlayer here.
 */
package de.fendazo.fendazo360.modules.welcome

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.android.exoplayer2.ExoPlayer

import com.fendazo.heartbeats.R

import de.fendazo.fendazo360.core.ui.compose.font.fontFamily
import de.fendazo.fendazo360.modules.tcc.VideoPlayer

@Composable
fun WelcomeVideoPage(
    config: WelcomePageConfig.Video,
    onRegulatoryIconsClicked: () -> Unit,
    topPadding: Dp = 100.dp,
    bottomPadding: Dp = 30.dp
) {
    // Box children stack in declaration order, so moving the video call below the gradients would
    // hide the fades behind it.
    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // With the default topPadding of 100dp, the video starts 100dp down. The solid top band
        // covers 0–100dp, and the 120dp gradient fades over the video from 100dp to 220dp.
        WelcomeVideoPageVideo(
            exoPlayer = config.exoPlayer,
            topPadding = topPadding,
            bottomPadding = bottomPadding
        )
        WelcomeVideoPageGradients(
            topHeight = topPadding,
            bottomHeight = bottomPadding
        )
        // Drawn last so the logo and texts are not tinted by the gradient bands.
        WelcomeVideoPageContent(
            video = config,
            onRegulatoryIconsClicked = onRegulatoryIconsClicked
        )
    }
}

@Composable
private fun WelcomeVideoPageContent(
    video: WelcomePageConfig.Video,
    onRegulatoryIconsClicked: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // size comes before padding, so the 16dp top padding is taken out of the 160dp square and
        // the logo is fitted into 160×144dp.
        Image(
            painterResource(id = R.drawable.fendazo_logo),
            contentDescription = "fendazo logo",
            modifier = Modifier
                .size(160.dp)
                .padding(top = 16.dp),
            contentScale = ContentScale.Fit
        )
        Text(
            text = video.title,
            modifier = Modifier
                .padding(top = 16.dp)
                .padding(horizontal = 32.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.body1
        )
        // The weighted spacer takes all leftover height, pinning the logo and title to the top and
        // the lower text and icons to the bottom.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            text = video.lowerText,
            modifier = Modifier.padding(horizontal = 32.dp),
            style = TextStyle(
                color = colorResource(id = R.color.dark_blue),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily
            ),
        )

        // Padding is applied before clickable, so taps on the 32dp top and 16dp side margins do
        // not trigger the callback. Only the image area itself does.
        Image(
            painterResource(id = R.drawable.welcome_regulatory_icons),
            contentDescription = "manual image",
            modifier = Modifier
                .padding(top = 32.dp)
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .clickable { onRegulatoryIconsClicked() },
            contentScale = ContentScale.Fit
        )
    }
}

/**
 * Optional and required parameters are interleaved, so callers pass them by name. Each gradient
 * starts from the color of its neighbouring solid band, so the edges blend without a seam.
 */
@Composable
private fun WelcomeVideoPageGradients(
    topHeight: Dp,
    gradientTopHeight: Dp = 120.dp,
    bottomHeight: Dp,
    gradientBottomHeight: Dp = 120.dp
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(topHeight)
                .background(colorResource(id = R.color.white_smoke))
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(gradientTopHeight)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            colorResource(id = R.color.white_smoke),
                            Color.Transparent
                        )
                    )
                )
        )
        // The fixed bands take 100 + 120 + 120 + 30 = 370dp with the callers' defaults, and this
        // spacer receives whatever height remains. If the bands need more than the screen offers,
        // the spacer collapses to zero.
        Spacer(modifier = Modifier.weight(1f))
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(gradientBottomHeight)
                .background(
                    Brush.verticalGradient(
                        listOf(
                            Color.Transparent,
                            colorResource(id = R.color.cyan_blue)
                        )
                    )
                )
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(bottomHeight)
                .background(colorResource(id = R.color.cyan_blue))
        )
    }
}

@Composable
private fun WelcomeVideoPageVideo(
    exoPlayer: ExoPlayer,
    topPadding: Dp,
    bottomPadding: Dp,
) {
    // Padding is applied before clip, so the clip bounds are the padded video area, keeping the
    // video out of the strips the solid bands cover.
    VideoPlayer(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topPadding, bottom = bottomPadding)
            .clip(RectangleShape),
        exoPlayer = exoPlayer,
        onFullscreenButtonClicked = {}
    )
}
