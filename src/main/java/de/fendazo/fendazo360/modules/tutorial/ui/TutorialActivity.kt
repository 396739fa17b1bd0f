/*
 * Runs a step-by-step tutorial of images, videos and text held by TutorialViewModel, and hands the
 * measurement type back to the caller when a measurement should follow. onCreate reads the two
 * extras written by createIntent. It builds the view model with a flag saying whether a
 * measurement type was passed, then observes its live data: media, captions, texts, button labels,
 * playback failures and the close event. Back presses and both buttons only ask the view model to
 * change step, and the activity redraws from the live data that follows. onPause and onResume keep
 * the view model's player in step with the activity lifecycle.
 */
package de.fendazo.fendazo360.modules.tutorial.ui

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.alerts.AlertHelper
import de.fendazo.fendazo360.core.thirdpartyhandling.EventTracker
import de.fendazo.fendazo360.core.ui.BaseActivity
import de.fendazo.fendazo360.core.ui.models.MediaContent
import de.fendazo.fendazo360.core.utils.SharedPrefsUtil
import de.fendazo.fendazo360.databinding.ActivityTutorialBinding
import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType

class TutorialActivity : BaseActivity() {

    private lateinit var binding: ActivityTutorialBinding

    private var measurementType: EMeasurementType? = null

    /**
     * Read from the intent in onCreate; when true the up icon is shown as a close symbol.
     */
    private var allowClose = false

    /**
     * Remembers whether playback was wanted when the activity paused, so onResume restarts only a
     * video that was playing.
     */
    private var resumePlayback = false

    private lateinit var mTutorialViewModel: TutorialViewModel

    override fun onBackPressed() {
        // Back does not finish the activity directly; leaving the tutorial happens only through
        // the observer of closeEventLive.
        mTutorialViewModel.goToPreviousStep()
    }

    override fun onPause() {
        super.onPause()
        // Read before pause(), because ExoPlayer's pause() sets playWhenReady to false.
        resumePlayback = mTutorialViewModel.player.playWhenReady
        mTutorialViewModel.player.pause()
    }

    override fun onResume() {
        super.onResume()
        if (resumePlayback) {
            resumePlayback = false
            mTutorialViewModel.player.play()
        }
    }

    /**
     * Clears the first measurement flag and returns the measurement type to the caller.
     */
    private fun finishWithResult() {
        // The flag is only written when it is still set, so later calls leave the preferences
        // untouched.
        if (SharedPrefsUtil.isFirstMeasure()) {
            SharedPrefsUtil.setFirstMeasure(false)
        }
        val intent = Intent()
        intent.putExtra("TutorialActivity.extra.MEASUREMENT_TYPE", measurementType)
        // Result code 1001 carries the measurement type from the launching intent, which may be
        // null.
        setResult(1001, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED)

        val extras = intent
        allowClose = extras.getBooleanExtra("TutorialActivity.extra.ALLOW_CLOSE", false)
        // A missing extra gives null here, and the view model factory then receives false for its
        // flag.
        measurementType = intent.getSerializableExtra("TutorialActivity.extra.MEASUREMENT_TYPE") as EMeasurementType?

        binding = ActivityTutorialBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        /* Set up up icon to a close symbol if necessary */
        if (allowClose) {
            setUpIcon(BaseActivity.EUpIcon.CLOSE)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        /* Disable initial showing of the app title */
        supportActionBar?.setDisplayShowTitleEnabled(false)


        binding.textContentView.movementMethod = LinkMovementMethod.getInstance()
        binding.backButton.setOnClickListener { mTutorialViewModel.goToPreviousStep() }
        binding.nextButton.setOnClickListener { mTutorialViewModel.goToNextStep() }

        // The click listeners above read this field only when clicked, which happens after this
        // assignment.
        mTutorialViewModel = ViewModelProviders.of(
            this,
            TutorialViewModelFactory(measurementType != null)
        ).get(TutorialViewModel::class.java)

        // Only true and false change the views; a null value falls through the when and leaves
        // them as they are.
        mTutorialViewModel.playbackFailedLive.observe(this, { playbackFailed ->

            when {
                playbackFailed == true -> {
                    // Retrying hides the no internet icon and restarts playback of the current step
                    val positiveClick = DialogInterface.OnClickListener{ _, _ ->
                        binding.noInternetIcon.visibility = View.INVISIBLE
                        binding.playerView.visibility = View.VISIBLE
                        // Retry shows the current step again and restarts the player on whatever
                        // media source it already holds.
                        mTutorialViewModel.showCurrentStep()
                        mTutorialViewModel.player.prepare()
                        mTutorialViewModel.player.play()
                    }
                    // Declining keeps the no internet icon in place of the player until a later
                    // false value or a retry.
                    val negativeClick = DialogInterface.OnClickListener{ _, _ ->
                        binding.noInternetIcon.visibility = View.VISIBLE
                        binding.playerView.visibility = View.INVISIBLE
                    }
                    AlertHelper.showPlaybackFailedAlert(this, negativeClick,positiveClick)
                }
                playbackFailed == false -> {
                    binding.noInternetIcon.visibility = View.INVISIBLE
                    binding.playerView.visibility = View.VISIBLE
                }
            }
        })

        mTutorialViewModel.mediaContentLive.observe(this, { mediaContent ->
            binding.imageView.alpha = 1f

            // Null media content leaves the previous image or video in place, apart from the reset
            // alpha.
            if (mediaContent != null) {
                if (mediaContent is MediaContent.ImageContent) {
                    val requestBuilder = Glide.with(applicationContext).load(
                        mediaContent.image
                    )
                    requestBuilder.into(binding.imageView)
                    binding.playerView.visibility = View.INVISIBLE
                    binding.imageView.visibility = View.VISIBLE

                } else if (mediaContent is MediaContent.VideoContent) {
                    binding.imageView.visibility = View.INVISIBLE
                    // Only make the player view visible when the connection icon is invisible
                    if (binding.noInternetIcon.visibility == View.INVISIBLE)
                        binding.playerView.visibility = View.VISIBLE

                    // The player is attached each time a video arrives, so a new source replaces
                    // the one from the previous step.
                    binding.playerView.player = mTutorialViewModel.player
                    mTutorialViewModel.player.setMediaSource(mediaContent.video)
                    mTutorialViewModel.player.prepare()
                    mTutorialViewModel.player.play()
                }
            }
        })

        mTutorialViewModel.captionTextLive.observe(this, { captionText -> binding.captionTextView.text = captionText })
        mTutorialViewModel.textContentLive.observe(this, { textContent -> binding.textContentView.text = textContent })

        mTutorialViewModel.backButtonTextLive.observe(this, { text ->
            if (mTutorialViewModel.isFirstStep) {
                binding.backButton.visibility = View.INVISIBLE
            } else {
                binding.backButton.visibility = View.VISIBLE
            }
            binding.backButton.text = text
        })

        mTutorialViewModel.nextButtonTextLive.observe(this, { text ->
            if (mTutorialViewModel.isLastStep && mTutorialViewModel.startMeasurement) {
                binding.nextButton.background = resources.getDrawable(R.drawable.clickable_background_orange)
            } else {
                binding.nextButton.background = resources.getDrawable(R.drawable.clickable_background_cyan_dark)
            }
            binding.nextButton.text = text
        })

        mTutorialViewModel.closeEventLive.observe(this, { event ->
            if (event != null) {
                event.consume()
                // Only a tutorial that leads to a measurement returns a result; otherwise the
                // activity finishes without setting one.
                if (mTutorialViewModel.startMeasurement) {
                    finishWithResult()
                } else {
                    finish()
                }
            }
        })

        // Runs on every onCreate, so a recreated activity is tracked again.
        EventTracker.trackMeasurementInfoViewed(this)

    }

    companion object {

        private val TAG = TutorialActivity::class.java.simpleName

        /**
         * Creates an intent for the tutorial activity with the following properties. A property is either set or not.
         *
         *
         * Negative values are initialized with false.
         *
         * @param context         (non null)
         * @param measurementType (null or non null)
         * @param allowClose      (close button enabled / disabled)
         */
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            measurementType: EMeasurementType?,
            allowClose: Boolean = false
        ): Intent {
            // Both extras are always written under the keys that onCreate reads, so a missing
            // allowClose argument arrives as false.
            val intent = Intent(context, TutorialActivity::class.java)

            intent.putExtra("TutorialActivity.extra.MEASUREMENT_TYPE", measurementType)
            intent.putExtra("TutorialActivity.extra.ALLOW_CLOSE", allowClose)
            return intent
        }

    }
}
