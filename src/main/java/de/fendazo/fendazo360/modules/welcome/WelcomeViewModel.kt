/*
 * Holds the state of a welcome carousel: five pages built from localized texts, a pager state
 * sized to them, a looping intro video and a one-way finished flag. The video page uses the single
 * player created here, so that player lives as long as the view model and is released in
 * onCleared. Callers read pages or carouselPagerState and call finish when the welcome flow should
 * end.
 */
package de.fendazo.fendazo360.modules.welcome

import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.compose.composables.pager.CarouselPagerState
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.sharedlogic.FendazoApplication
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class WelcomeViewModel : ViewModel() {

    /**
     * Built lazily because it reads player, which is declared further down; an eager initializer
     * would run before player is assigned. The list is one video page followed by four image
     * pages.
     */
    val pages by lazy {
        val videoTitle = SyncIds.WELCOME_SCREEN_VIDEO_PAGE_TITLE.localizedText
        val videoText = SyncIds.WELCOME_SCREEN_VIDEO_PAGE_TEXT.localizedText

        val image1Title = SyncIds.WELCOME_SCREEN_IMAGE_PAGE_1_TITLE.localizedText
        val image1Bullets = listOf(
            SyncIds.WELCOME_SCREEN_IMAGE_PAGE_1_TEXT_1.localizedText,
            SyncIds.WELCOME_SCREEN_IMAGE_PAGE_1_TEXT_2.localizedText,
            SyncIds.WELCOME_SCREEN_IMAGE_PAGE_1_TEXT_3.localizedText
        )

        val image2Title = SyncIds.WELCOME_SCREEN_IMAGE_PAGE_2_TITLE.localizedText
        val image2Text = SyncIds.WELCOME_SCREEN_IMAGE_PAGE_2_TEXT.localizedText

        val image3Title = SyncIds.WELCOME_SCREEN_IMAGE_PAGE_3_TITLE.localizedText
        val image3Bullets = listOf(
            SyncIds.WELCOME_SCREEN_IMAGE_PAGE_3_TEXT_1.localizedText,
            SyncIds.WELCOME_SCREEN_IMAGE_PAGE_3_TEXT_2.localizedText,
            SyncIds.WELCOME_SCREEN_IMAGE_PAGE_3_TEXT_3.localizedText
        )

        val image4Title = SyncIds.WELCOME_SCREEN_IMAGE_PAGE_4_TITLE.localizedText
        val image4Text = SyncIds.WELCOME_SCREEN_IMAGE_PAGE_4_TEXT.localizedText

        listOf(
            WelcomePageConfig.Video(
                title = videoTitle,
                lowerText = videoText,
                exoPlayer = player
            ),
            WelcomePageConfig.Image(
                title = image1Title,
                imageId = R.drawable.welcome_page_1,
                imageBottomPadding = 0.dp,
                text = WelcomePageConfig.Image.Text.BulletList(
                    textList = image1Bullets
                )
            ),
            WelcomePageConfig.Image(
                title = image2Title,
                imageId = R.drawable.welcome_page_2,
                text = WelcomePageConfig.Image.Text.Single(
                    text = image2Text
                )
            ),
            WelcomePageConfig.Image(
                title = image3Title,
                imageId = R.drawable.welcome_page_3,
                text = WelcomePageConfig.Image.Text.BulletList(
                    textList = image3Bullets
                )
            ),
            WelcomePageConfig.Image(
                title = image4Title,
                imageId = R.drawable.welcome_page_4,
                text = WelcomePageConfig.Image.Text.Single(
                    text = image4Text
                )
            )
        )
    }

    /**
     * Also lazy, so pages is built on first access here; with the list above the pager gets a page
     * count of 5.
     */
    val carouselPagerState by lazy {
        CarouselPagerState(
            pageCount = pages.size
        )
    }

    /**
     * Starts false and only finish sets it; calling finish again emits nothing new, since a
     * StateFlow skips equal values.
     */
    private val finishedState = MutableStateFlow(false)
    val finished = finishedState.asStateFlow()

    private val player = ExoPlayer.Builder(FendazoApplication.getAppContext()).build().apply {
        setMediaItem(
            MediaItem.fromUri(
                RawResourceDataSource.buildRawResourceUri(
                    R.raw.landing_page
                )
            )
        )
        // Playback starts as soon as prepare completes, and REPEAT_MODE_ALL loops the raw video
        // without end.
        playWhenReady = true
        repeatMode = Player.REPEAT_MODE_ALL
        prepare()
    }

    /**
     * After release the video page in pages still holds this same released player instance.
     */
    override fun onCleared() {
        player.release()
        super.onCleared()
    }

    fun finish() {
        finishedState.value = true
    }
}
