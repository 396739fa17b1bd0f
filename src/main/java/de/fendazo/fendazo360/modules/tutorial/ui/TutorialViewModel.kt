/*
 * Runs a five-step tutorial screen: a view model keeps an index into a fixed list of steps, each
 * pairing a caption, body text and either a video or an image, and pushes that step's fields into
 * LiveData whenever the index changes. One looping ExoPlayer is built up front for the views to
 * play the video steps, and playback errors surface through a boolean LiveData. Navigation calls
 * move the index within bounds, and advancing from the last step emits a close event instead. Text
 * keys become localized strings, with HTML markup parsed into spans, through mapped LiveData.
 */
package de.fendazo.fendazo360.modules.tutorial.ui

import android.text.Html
import android.text.SpannableString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.ui.models.MediaContent
import de.fendazo.fendazo360.core.utils.Event
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.modules.tutorial.models.TutorialStep
import de.fendazo.sharedlogic.FendazoApplication

/**
 * startMeasurement only changes the label of the next button on the last step.
 */
internal class TutorialViewModel(val startMeasurement: Boolean) : ViewModel() {

  /**
   * Stays within 0..lastStepIndex because both navigation methods check the bounds before changing
   * it.
   */
  private var currentStepIndex = 0
  val player: ExoPlayer =
    ExoPlayer.Builder(FendazoApplication.getAppContext())
      .build()
      .apply {
      repeatMode = Player.REPEAT_MODE_ALL
      prepare()
    }
  /**
   * Starts false and is only ever set by the player listener below.
   */
  private val playbackFailed = MutableLiveData(false)

  /**
   * List order is the tutorial order. Video sources are built while the view model is constructed,
   * and the third step shows an image instead of a video.
   */
  private val steps: List<TutorialStep> = listOf(
    TutorialStep(
      captionTextKey = SyncIds.VIDEO_TUTORIAL_REMOVE_CASE_TITLE,
      mediaContent = MediaContent.VideoContent(
        SyncIds.MEASUREMENT_TUTORIAL_VIDEO_URL_ANDROID_REMOVE_CASE.toMediaSource(getCache())
      ),
      textContentTextKey = SyncIds.VIDEO_TUTORIAL_REMOVE_CASE_TEXT_1
    ),
    TutorialStep(
      captionTextKey = SyncIds.VIDEO_TUTORIAL_FINGER_POSITION_TITLE,
      mediaContent = MediaContent.VideoContent(
        SyncIds.MEASUREMENT_TUTORIAL_VIDEO_URL_ANDROID_FINGER_POSITION.toMediaSource(getCache())
      ),
      textContentTextKey = SyncIds.VIDEO_TUTORIAL_FINGER_POSITION_TEXT_1
    ),
    TutorialStep(
      captionTextKey = SyncIds.VIDEO_TUTORIAL_SMARTPHONE_HANDLING_TITLE,
      mediaContent = MediaContent.ImageContent(
        R.drawable.tutorial_android_2
      ),
      textContentTextKey = SyncIds.VIDEO_TUTORIAL_SMARTPHONE_HANDLING_TEXT_1
    ),
    TutorialStep(
      captionTextKey = SyncIds.VIDEO_TUTORIAL_POSITIONING_HELP_TITLE,
      mediaContent = MediaContent.VideoContent(
        SyncIds.MEASUREMENT_TUTORIAL_VIDEO_URL_ANDROID_POSITION_HELP.toMediaSource(getCache())
      ),
      textContentTextKey = SyncIds.VIDEO_TUTORIAL_POSITIONING_HELP_TEXT_1
    ),
    TutorialStep(
      captionTextKey = SyncIds.VIDEO_TUTORIAL_PULSE_CURVE_TITLE,
      mediaContent = MediaContent.VideoContent(
        SyncIds.MEASUREMENT_TUTORIAL_VIDEO_URL_ANDROID_GOOD_MEASUREMENT.toMediaSource(getCache())
      ),
      textContentTextKey = SyncIds.VIDEO_TUTORIAL_PULSE_CURVE_TEXT_1
    ),
  )

  private val mediaContent = MutableLiveData<MediaContent>()
  private val captionText = MutableLiveData<SyncIds>()
  private val textContent = MutableLiveData<SyncIds>()
  private val backButtonText = MutableLiveData<SyncIds>()
  private val nextButtonText = MutableLiveData<SyncIds>()

  private val closeEvent = MutableLiveData<Event<Boolean>>()

  /**
   * With the five steps above this is 4.
   */
  private val lastStepIndex get() = steps.size - 1

  init {
    player.addListener(object : Player.Listener {
      override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // Any reported error sets the flag to true, and nothing here resets it to false.
        playbackFailed.value = error != null
      }
    })
    // Must run after steps and the LiveData fields are initialized, which is why it comes after
    // their declarations, so observers see step 0 right away.
    showCurrentStep()
  }

  /**
   * Each access builds a new mapped LiveData, so callers should observe one reference rather than
   * re-reading the property.
   */
  val textContentLive: LiveData<SpannableString> get() = Transformations.map(textContent) { textContent ->
    textContent.toSpannableText(); }

  fun goToPreviousStep() {
    if (isFirstStep) return
    currentStepIndex--
    showCurrentStep()
  }

  /**
   * At index 4 this posts the close event and leaves the index unchanged, so the last step stays
   * shown.
   */
  fun goToNextStep() {
    if (isLastStep) {
      // postValue delivers asynchronously on the main thread, unlike the setValue calls in
      // showCurrentStep.
      closeEvent.postValue(Event(true))
      return
    }
    currentStepIndex++
    showCurrentStep()
  }

  val closeEventLive: LiveData<Event<Boolean>> get() = closeEvent

  val isFirstStep get() = currentStepIndex == 0
  val isLastStep get() = currentStepIndex == lastStepIndex
  fun showCurrentStep() {
    val step = steps[currentStepIndex]
    mediaContent.setValue(step.mediaContent)
    captionText.setValue(step.captionTextKey)
    textContent.setValue(step.textContentTextKey)
    backButtonText.setValue(SyncIds.MEASUREMENT_TUTORIAL_BUTTON_BACK)
    // Example: at indices 0 to 3 the label is Next, and at index 4 it is Start Measurement or
    // Close depending on startMeasurement.
    if (currentStepIndex != lastStepIndex) {
      nextButtonText.setValue(SyncIds.MEASUREMENT_TUTORIAL_BUTTON_NEXT)
    } else {
      nextButtonText.setValue(
        if (startMeasurement) SyncIds.MEASUREMENT_TUTORIAL_BUTTON_START_MEASUREMENT
        else SyncIds.MEASUREMENT_TUTORIAL_BUTTON_CLOSE
      )
    }
  }

  private fun SyncIds.toSpannableText(): SpannableString {
    // Only text containing a closing tag is parsed as HTML, so "<b>Hi</b>" becomes bold while text
    // without "</" is kept literally.
    return if (localizedText.contains("</")) SpannableString(
      Html.fromHtml(localizedText, Html.FROM_HTML_MODE_COMPACT)
    ) else SpannableString(localizedText)
  }

  val backButtonTextLive: LiveData<String> get() = Transformations.map(backButtonText) { backText ->
    backText.localizedText
  }
  val captionTextLive: LiveData<String> get() = Transformations.map(captionText) { captionText ->
    captionText.localizedText; }
  val playbackFailedLive: LiveData<Boolean> get() = playbackFailed
  val mediaContentLive: LiveData<MediaContent> get() = mediaContent
  val nextButtonTextLive: LiveData<String> get() = Transformations.map(nextButtonText) { nextText ->
    nextText.localizedText
  }

  override fun onCleared() {
    // Frees the player's resources once the view model is discarded, before the superclass
    // cleanup.
    player.release()
    super.onCleared()
  }

  companion object {
    private val TAG = TutorialViewModel::class.java.simpleName
  }
}
