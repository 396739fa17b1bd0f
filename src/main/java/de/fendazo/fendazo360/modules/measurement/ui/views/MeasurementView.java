/*
 * Drives the heart-rate measurement screen, built from a MeasurementRecorder widget, a line graph,
 * a signal-quality indicator with labels, a short report panel and an entertainment panel. A
 * controller pushes data in through setters (heart rate, remaining time, quality, a queue of graph
 * values, the server response) and switches the layout with setViewState and setRecorderState.
 * Taps on the info, mute, start and light buttons come back through IMeasurementViewListener.
 * setRecorderState maintains the startEnabled flag, which the start button listener reads to
 * ignore taps while lights are shown. Labels and button listeners are set once, right after
 * binding in onFinishInflate.
 */
package de.fendazo.fendazo360.modules.measurement.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendazo.heartbeats.R;
import com.fendazo.sdk.modules.measurement.network.MeasurementResponse;
import com.fendazo.sdk.modules.measurement.network.models.ShortReportFree;

import de.fendazo.fendazo360.core.ui.widgets.IconView;
import de.fendazo.fendazo360.core.utils.HelpfulFunctionsKt;
import de.fendazo.fendazo360.core.utils.SharedPrefsUtil;
import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.fendazo360.modules.measurement.models.ELightResult;
import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType;
import de.fendazo.fendazo360.modules.measurement.ui.widgets.SignalQualityIndicator;
import de.fendazo.sharedbase.utils.Log;
import de.fendazo.sharedbase.utils.TimeUtils;
import de.fendazo.sharedbase.utils.buffer.ConcurrentLinkedRingQueue;
import de.fendazo.sharedlogic.measurement.MeasurementWrapper;
import de.fendazo.sharedui.animation.IAnimationEndedListener;
import de.fendazo.sharedui.widgets.MeasurementRecorder;
import de.fendazo.sharedui.widgets.FendazoText;
import de.fendazo.sharedui.widgets.SimpleLineGraph;
import de.fendazo.sharedui.widgets.TutorialView;

public class MeasurementView extends RelativeLayout {
    private static final String TAG = MeasurementView.class.getSimpleName();

    public interface IMeasurementViewListener {
        void onTutorialClicked();

        void onMuteClicked();

        void onReportClicked();

        void onSecondaryActionClicked();
    }

    @BindView(R.id.measurementRecorder)
    public MeasurementRecorder mMeasurementRecorder;

    @BindView(R.id.measurementInfo)
    public IconView mInfoIcon;

    @BindView(R.id.muteOrUnmuteButton)
    public IconView mMuteOrUnmuteButton;

    @BindView(R.id.measurementGraph)
    public SimpleLineGraph mSimpleLineGraph;

    @BindView(R.id.shortReportContainer)
    public View mShortReportContainer;

    @BindView(R.id.shortReportHeadlineText)
    public FendazoText mShortReportHeadlineText;

    @BindView(R.id.shortReportContentText)
    public FendazoText mShortReportContentText;

    @BindView(R.id.entertainmentView)
    public TutorialView mEntertainmentView;

    @BindView(R.id.entertainmentViewContainer)
    public View mEntertainmentViewContainer;

    @BindView(R.id.measurementSignalQualityIndicator)
    public SignalQualityIndicator mQualityIndicator;

    @BindView(R.id.measurementSignalQualityLabel)
    public TextView mSignalQualityLabel;

    @BindView(R.id.measurementSignalQualityLeftLabel)
    public TextView mSignalQualityLeftLabel;

    @BindView(R.id.measurementSignalQualityRightLabel)
    public TextView mSignalQualityRightLabel;





    private IMeasurementViewListener viewListener;
    private Context context;
    /**
     * Localized heart-rate caption with the unit filled in and a trailing newline, built in
     * initLabels; setHeartrate appends the number to it, so it is null until inflation has
     * finished.
     */
    private String heartRateLabelPrefix;
    /**
     * True from construction and after MEASURE, false after any of the three light states; only
     * the start button listener reads it.
     */
    private boolean startEnabled;

    public MeasurementView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.startEnabled = true;
    }


    /**
     * Registers the recorder's start and light button listeners and builds the heart-rate caption.
     * The caption's UNIT placeholder is replaced by the localized unit text; for example, a
     * template "HEART RATE UNIT" with unit "bpm" becomes "HEART RATE bpm" plus a newline. Calling
     * it again rebuilds the same values.
     */
    public void initLabels() {
        mMeasurementRecorder.setStartButtonListener(startButtonListener);
        mMeasurementRecorder.setLightButtonListener(lightButtonListener);
        heartRateLabelPrefix = SyncIds.MAIN_HEART_RATE_CIRLCE_LABEL.getLocalizedText().replace("UNIT", SyncIds.MAIN_HEARTRATE_UNIT.getLocalizedText());
        heartRateLabelPrefix = heartRateLabelPrefix + "\n";

        //Signalqualitäts Label
        mSignalQualityLabel.setText(SyncIds.MEASUREMENT_SIGNAL_QUALITY_LABEL.getLocalizedText());
        mSignalQualityLeftLabel.setText(SyncIds.MEASUREMENT_SIGNAL_QUALITY_LABEL_LOW.getLocalizedText());
        mSignalQualityRightLabel.setText(SyncIds.MEASUREMENT_SIGNAL_QUALITY_LABEL_HIGH.getLocalizedText());
    }

    /**
     * When the user preference says to always show the camera preview, both show and hide requests
     * are ignored, so the preview keeps its current state.
     */
    private void setCameraPreviewVisible(final boolean visible) {
        if (SharedPrefsUtil.shouldAlwaysShowCameraPreview()) {
            return;
        }
        mMeasurementRecorder.setCameraPreviewVisible(visible);
    }

    public void setRecordingLight(final boolean recordingLight) {
        mMeasurementRecorder.animateCurrentTime(recordingLight);
    }

    public void hideShortReport() {
        mShortReportContainer.setVisibility(GONE);
    }

    /**
     * A 180 degree rotation about the Y axis mirrors the indicator horizontally. It happens only
     * for right-to-left locales, and nothing in this view undoes it.
     */
    public void mirrorQualityIndicator() {
        if(HelpfulFunctionsKt.isRtlLocale()) {
            mQualityIndicator.setRotationY(180f);
        }
    }

    /**
     * Returns without touching the panel when the response or its short report is null, so the
     * panel keeps its previous visibility. Otherwise the panel is shown with a dark blue
     * background when the analyze result maps to ELightResult.GOOD and an orange one for every
     * other result. The report's title and text then fill the two lines.
     */
    public void showShortReport(final MeasurementResponse measurementResponse) {
        if (measurementResponse == null) {
            return;
        }

        if(measurementResponse.getShortReport() == null){
            Log.i(TAG, "no measurement report delivered");
            return;
        }

        mShortReportContainer.setVisibility(VISIBLE);

        // The short report must be a ShortReportFree for this cast to succeed.
        final ShortReportFree reportFree = (ShortReportFree)measurementResponse.getShortReport();
        final EMeasurementType metaType = EMeasurementType.initByMetaType(measurementResponse.getMetaType());

        @ColorRes int backgroundColor;
        if (ELightResult.initFromAnalyzeResult(measurementResponse.getAnalyzeResult()) == ELightResult.GOOD) {
            backgroundColor = R.color.dark_blue;
        } else {
            backgroundColor = R.color.lights_orange;
        }
        mShortReportContainer.setBackgroundResource(backgroundColor);

        final String headlineText =  reportFree.getResultTitle();
        final String contentText = reportFree.getResultText();
        mShortReportHeadlineText.setText(headlineText);
        mShortReportContentText.setText(contentText);
    }

    public TutorialView getEntertainmentView() {
        return mEntertainmentView;
    }

    public View getEntertainmentViewContainer() {
        return mEntertainmentViewContainer;
    }

    public ImageView getPreviewImageView() {
        return mMeasurementRecorder.getCameraPreview();
    }

    public MeasurementRecorder.EState getRecorderState() {
        return mMeasurementRecorder.getState();
    }


    /**
     * Both graph methods animate the visibility change. hideGraph passes its callback on to run
     * when the fade-out ends, while showGraph passes none.
     */
    public void showGraph() {
        mSimpleLineGraph.setVisibleAnimated(true, null);
    }

    public void hideGraph(final IAnimationEndedListener onAnimationEnded) {
        mSimpleLineGraph.setVisibleAnimated(false, onAnimationEnded);
    }

    public void setEntertainmentVisible(final boolean visible) {
        mEntertainmentViewContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setInfoIconVisible(final boolean visible) {
        mInfoIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMuteButtonVisible(final boolean visible) {
        mMuteOrUnmuteButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMuteIcon(boolean muted) {
        mMuteOrUnmuteButton.setCurrentIcon(muted ? IconView.EIcon.MUTED : IconView.EIcon.UNMUTED);
    }

    /**
     * The choice depends on the panel's current visibility: GONE means show, and any other value
     * hides it. If showShortReport returns early on a null report, the panel stays GONE and the
     * toggle has no visible effect.
     */
    public void toggleShortReport(final MeasurementResponse measurementResponse) {
        if (mShortReportContainer.getVisibility() == GONE) {
            showShortReport(measurementResponse);
        } else {
            hideShortReport();
        }
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Bind first, because initLabels dereferences the recorder and the labels, which stay null
        // until binding.
        ButterKnife.bind(this);

        initLabels();
    }

    /**
     * The info and mute handlers do nothing while no listener is set.
     */
    @OnClick(R.id.measurementInfo)
    public void onInfoClicked() {
        if(viewListener != null) {
            viewListener.onTutorialClicked();
        }
    }

    @OnClick(R.id.muteOrUnmuteButton)
    public void onMuteOrUnmuteButtonClicked() {
        if(viewListener != null) {
            viewListener.onMuteClicked();
        }
    }

    public void setCurrentQuality(final float currentQuality) {
        mQualityIndicator.setValue(currentQuality);
    }

    public void setDrawingQueue(final ConcurrentLinkedRingQueue<Integer> queue) {
        mSimpleLineGraph.setPendingValuesQueue(queue);
    }

    /**
     * For example, 72 shows the caption line, a newline and then 72 as the recorder's lower text.
     */
    public void setHeartrate(final int heartrate) {
        mMeasurementRecorder.setLowerText(heartRateLabelPrefix + heartrate);
    }

    public void setLightButtonEnabled(final boolean enabled) {
        mMeasurementRecorder.setLightButtonEnabled(enabled);
    }

    public void setLightState(final MeasurementRecorder.ELightState lightState) {
        mMeasurementRecorder.setLightState(lightState);
    }

    /**
     * Takes milliseconds and hands the recorder seconds via TimeUtils.millisToSeconds.
     */
    public void setMaxTime(final long time) {
        mMeasurementRecorder.setMaxTime(TimeUtils.millisToSeconds(time));
    }

    public void setMeasurementRecorderDisplayType(final MeasurementRecorder.EDisplayType displayType) {
        mMeasurementRecorder.setDisplayType(displayType);
    }

    /**
     * Updates startEnabled and fades the surrounding views before starting the recorder's animated
     * state change. MEASURE re-enables the start button and fades the graph, the quality indicator
     * and its three labels back in, but only once the recorder animation has ended. The three
     * light states disable the start button and fade those five views out right away. Other states
     * change only the recorder.
     */
    public void setRecorderState(final MeasurementRecorder.EState state) {
        switch (state) {
            case MEASURE:
                //Starten des Buttons kann wieder hinzugefügt werden
                startEnabled = true;
                break;
            case ONE_LIGHT:
            case TWO_LIGHTS:
            case THREE_LIGHTS:
                startEnabled = false;
                //Auschalten der UI elemente
                mSimpleLineGraph.animate().alpha(0f);
                mSignalQualityLabel.animate().alpha(0f);
                mSignalQualityLeftLabel.animate().alpha(0f);
                mSignalQualityRightLabel.animate().alpha(0f);
                mQualityIndicator.animate().alpha(0f);
                break;
            default: break;
        }

        // The callback checks the state captured from this call, so the fade-in follows the state
        // requested here.
        mMeasurementRecorder.setStateAnimated(state, new IAnimationEndedListener() {
            @Override
            public void onAnimationEnded() {
                switch (state) {
                    case MEASURE:
                        //Einblenden der UI elemente
                        mSignalQualityLabel.animate().alpha(1f);
                        mSignalQualityLeftLabel.animate().alpha(1f);
                        mSignalQualityRightLabel.animate().alpha(1f);
                        mQualityIndicator.animate().alpha(1f);
                        mSimpleLineGraph.animate().alpha(1f);
                        break;
                    default: break;
                }
            }
        });
    }

    /**
     * The remaining time is used twice: converted to seconds as the recorder's current time, and
     * formatted from the raw milliseconds as its upper text.
     */
    public void setRemainingTime(final long millis) {
        mMeasurementRecorder.setCurrentTime(TimeUtils.millisToSeconds(millis));
        mMeasurementRecorder.setUpperText(TimeUtils.formatTime(millis));
    }

    public void setViewListener(final IMeasurementViewListener listener) {
        viewListener = listener;
    }

    /**
     * Each measurement state sets the recorder texts, text size, camera preview and icon
     * visibility it needs. States without a case, and any field a case leaves alone, keep whatever
     * an earlier call set, so the order of calls decides what the screen shows.
     */
    public void setViewState(final MeasurementWrapper.EMeasurementState state) {
        switch (state) {
            case BAD_SIGNAL_DURING_MEASUREMENT:
                setCameraPreviewVisible(false);
                break;
            case CALIBRATING:
                // The max time is multiplied by 1000 because formatTime takes milliseconds, as in
                // setRemainingTime; for example, a max time of 30 is formatted from 30000.
                final String time = TimeUtils.formatTime((long) (mMeasurementRecorder.getMaxTime() * 1000L));
                setCameraPreviewVisible(false);
                mMeasurementRecorder.setUpperText(time);
                mMeasurementRecorder.setLowerText(SyncIds.MAIN_HEARTRATE_CALIBRATION_LABEL.getLocalizedText().toUpperCase() + "\n");
                mMeasurementRecorder.setUpperTextSize(46);
                setInfoIconVisible(false);
                setMuteButtonVisible(true);
                break;
            case HIDDEN:
                setMuteButtonVisible(false);
                setInfoIconVisible(false);
                break;
            case LIGHT:
                setInfoIconVisible(false);
                setMuteButtonVisible(false);
                break;
            case LOADING:
                // Clears both recorder texts so no earlier time or heart rate stays visible while
                // loading.
                mMeasurementRecorder.setUpperText("");
                mMeasurementRecorder.setLowerText("");
                setInfoIconVisible(true);
                setMuteButtonVisible(true);
                break;
            case NO_SIGNAL:
                // The entertainment panel gets the no-signal tutorial texts; READY blanks them
                // again.
                mEntertainmentView.setTutorialHeadlineViewText(SyncIds.TITLE_MEASUREMENT_0.getLocalizedText());
                mEntertainmentView.setTutorialSubtitleViewText(SyncIds.TEXT_MEASUREMENT_0.getLocalizedText());

                setCameraPreviewVisible(true);
                mMeasurementRecorder.setUpperText(SyncIds.MAIN_START_BUTTON_NO_SIGNAL_LABEL.getLocalizedText().toUpperCase());
                mMeasurementRecorder.setLowerText("");
                mMeasurementRecorder.setUpperTextSize(30);
                setMuteButtonVisible(true);
                setInfoIconVisible(true);
                break;
            case READY:
                //Setze die textes in der Mitte
                mEntertainmentView.setTutorialHeadlineViewText("");
                mEntertainmentView.setTutorialSubtitleViewText("");
                setCameraPreviewVisible(true);
                mMeasurementRecorder.setUpperText(SyncIds.MEASUREMENT_BUTTON_LABEL_START.getLocalizedText().toUpperCase());
                mMeasurementRecorder.setLowerText("");
                mMeasurementRecorder.setUpperTextSize(46);
                setMuteButtonVisible(true);
                setInfoIconVisible(true);
                break;
            case RECORDING:
                setCameraPreviewVisible(false);
                mMeasurementRecorder.setUpperText(TimeUtils.formatTime(mMeasurementRecorder.getMaxTime()));
                mMeasurementRecorder.setUpperTextSize(46);
                setInfoIconVisible(false);
                setMuteButtonVisible(true);
                break;
            default: break;
        }
    }

    /**
     * Start taps reach onSecondaryActionClicked only while startEnabled is true, which excludes
     * the time between a light state and the next MEASURE.
     */
    private View.OnClickListener startButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if(viewListener != null && startEnabled) {
                viewListener.onSecondaryActionClicked();
            }
        }
    };

    /**
     * Light button taps are reported as onReportClicked and are not gated by startEnabled.
     */
    private View.OnClickListener lightButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if(viewListener != null) {
                viewListener.onReportClicked();
            }
        }
    };


}
