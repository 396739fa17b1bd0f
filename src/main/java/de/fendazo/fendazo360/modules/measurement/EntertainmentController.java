/*
 * Builds a timed set of entertainment steps for a measurement and shows them one at a time in a
 * TutorialView placed inside a container view. loadSteps clears the step map and refills it from
 * one of four fixed step sets, chosen by the measurement type and by whether the screening service
 * reports a contract. A caller then passes an elapsed time to showStepAt, which shows the step
 * stored under exactly that key, or reports false if none is stored there. Showing a step resets
 * the tutorial view, hands it the step, paints the container background from the step and starts
 * the view. showStepAt only finds steps after loadSteps has filled the map.
 */
package de.fendazo.fendazo360.modules.measurement;

import android.view.View;

import androidx.annotation.NonNull;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType;
import de.fendazo.fendazo360.modules.measurement.models.EntertainmentStep;
import de.fendazo.fendazo360.modules.screening.ScreeningService;
import de.fendazo.sharedui.model.TutorialStep;
import de.fendazo.sharedui.model.TutorialSubtitle;
import de.fendazo.sharedui.widgets.TutorialView;

import java.util.TreeMap;

public class EntertainmentController implements TutorialView.ITutorialViewListener {


    /**
     * View whose visibility is toggled and whose background is set from each shown step.
     */
    private final View container;
    private final TutorialView tutorialView;
    // steps keyed by the elapsed measurement time at which they are shown
    private TreeMap<Long, EntertainmentStep> steps = new TreeMap<>();


    /**
     * The controller registers itself as the tutorial view's listener as soon as it is built, so
     * the view's callbacks reach the empty handlers below.
     */
    public EntertainmentController(TutorialView tutorialView, View container) {

        this.tutorialView = tutorialView;
        this.container = container;
        setupListener();
    }

    private void setupListener() {
        tutorialView.setViewListener(this);
    }

    /**
     * Twenty-two steps keyed from 0 to 285: every 10 up to 60 (0, 10, ..., 60 gives seven keys),
     * then every 15 from 75 to 285 (fifteen keys). Only the first three carry a drawable. The
     * seventeenth uses addImageStep but passes 0, so it is built exactly like a text step.
     */
    private void loadFiveMinutePremiumSteps() {

        addImageStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_1.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_1.getLocalizedText(), R.drawable.achtungfooter, 0l);
        addImageStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_2.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_2.getLocalizedText(), R.drawable.achtungfooter, 10l);
        addImageStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_3.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_3.getLocalizedText(), R.drawable.achtungfooter, 20l);
        addTextStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_4.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_4.getLocalizedText(), 0, 30l);
        addTextStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_5.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_5.getLocalizedText(), 0, 40l);
        addTextStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_6.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_6.getLocalizedText(), 0, 50l);
        addTextStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_7.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_7.getLocalizedText(), 0, 60l);
        addTextStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_8.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_8.getLocalizedText(), 0, 75l);
        addTextStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_9.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_9.getLocalizedText(), 0, 90l);
        addTextStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_10.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_10.getLocalizedText(), 0, 105l);
        addTextStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_11.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_11.getLocalizedText(), 0, 120l);
        addTextStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_12.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_12.getLocalizedText(), 0, 135l);
        addTextStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_13.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_13.getLocalizedText(), 0, 150l);
        addTextStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_14.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_14.getLocalizedText(), 0, 165l);
        addTextStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_15.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_15.getLocalizedText(), 0, 180l);
        addTextStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_16.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_16.getLocalizedText(), 0, 195l);
        addImageStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_17.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_17.getLocalizedText(), 0, 210l);
        addTextStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_18.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_18.getLocalizedText(), 0, 225l);
        addTextStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_19.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_19.getLocalizedText(), 0, 240l);
        addTextStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_20.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_20.getLocalizedText(), 0, 255l);
        addTextStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_21.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_21.getLocalizedText(), 0, 270l);
        addTextStep(SyncIds.TITLE_FIVE_MINUTES_PREMIUM_22.getLocalizedText(), SyncIds.TEXT_FIVE_MINUTES_PREMIUM_22.getLocalizedText(), 0, 285l);

    }


    /**
     * Twelve steps keyed every 5 from 0 to 55. The first three carry a drawable, and the fourth
     * and fifth go through addImageStep with 0, so they get no image.
     */
    private void loadOneMinuteFreeSteps() {

        addImageStep(SyncIds.TITLE_ONE_MINUTE_FREE_1.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_FREE_1.getLocalizedText(), R.drawable.achtungfooter, 0l);
        addImageStep(SyncIds.TITLE_ONE_MINUTE_FREE_2.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_FREE_2.getLocalizedText(), R.drawable.achtungfooter, 5l);
        addImageStep(SyncIds.TITLE_ONE_MINUTE_FREE_3.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_FREE_3.getLocalizedText(), R.drawable.achtungfooter, 10l);
        addImageStep(SyncIds.TITLE_ONE_MINUTE_FREE_4.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_FREE_4.getLocalizedText(), 0, 15l);
        addImageStep(SyncIds.TITLE_ONE_MINUTE_FREE_5.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_FREE_5.getLocalizedText(), 0, 20l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_FREE_6.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_FREE_6.getLocalizedText(), 0, 25l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_FREE_7.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_FREE_7.getLocalizedText(), 0, 30l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_FREE_8.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_FREE_8.getLocalizedText(), 0, 35l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_FREE_9.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_FREE_9.getLocalizedText(), 0, 40l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_FREE_10.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_FREE_10.getLocalizedText(), 0, 45l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_FREE_11.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_FREE_11.getLocalizedText(), 0, 50l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_FREE_12.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_FREE_12.getLocalizedText(), 0, 55l);

    }

    /**
     * Same timing and image pattern as the free one-minute set; only the localized text keys
     * differ.
     */
    private void loadOneMinutePremiumSteps() {

        addImageStep(SyncIds.TITLE_ONE_MINUTE_PREMIUM_1.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_PREMIUM_1.getLocalizedText(), R.drawable.achtungfooter, 0l);
        addImageStep(SyncIds.TITLE_ONE_MINUTE_PREMIUM_2.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_PREMIUM_2.getLocalizedText(), R.drawable.achtungfooter, 5l);
        addImageStep(SyncIds.TITLE_ONE_MINUTE_PREMIUM_3.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_PREMIUM_3.getLocalizedText(), R.drawable.achtungfooter, 10l);
        addImageStep(SyncIds.TITLE_ONE_MINUTE_PREMIUM_4.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_PREMIUM_4.getLocalizedText(), 0, 15l);
        addImageStep(SyncIds.TITLE_ONE_MINUTE_PREMIUM_5.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_PREMIUM_5.getLocalizedText(), 0, 20l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_PREMIUM_6.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_PREMIUM_6.getLocalizedText(), 0, 25l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_PREMIUM_7.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_PREMIUM_7.getLocalizedText(), 0, 30l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_PREMIUM_8.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_PREMIUM_8.getLocalizedText(), 0, 35l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_PREMIUM_9.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_PREMIUM_9.getLocalizedText(), 0, 40l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_PREMIUM_10.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_PREMIUM_10.getLocalizedText(), 0, 45l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_PREMIUM_11.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_PREMIUM_11.getLocalizedText(), 0, 50l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_PREMIUM_12.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_PREMIUM_12.getLocalizedText(), 0, 55l);

    }

    /**
     * Same timing and image pattern as the other one-minute sets, with screening text keys.
     */
    private void loadOneMinuteScreeningSteps() {

        addImageStep(SyncIds.TITLE_ONE_MINUTE_SCREENING_1.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_SCREENING_1.getLocalizedText(), R.drawable.achtungfooter, 0l);
        addImageStep(SyncIds.TITLE_ONE_MINUTE_SCREENING_2.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_SCREENING_2.getLocalizedText(), R.drawable.achtungfooter, 5l);
        addImageStep(SyncIds.TITLE_ONE_MINUTE_SCREENING_3.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_SCREENING_3.getLocalizedText(), R.drawable.achtungfooter, 10l);
        addImageStep(SyncIds.TITLE_ONE_MINUTE_SCREENING_4.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_SCREENING_4.getLocalizedText(), 0, 15l);
        addImageStep(SyncIds.TITLE_ONE_MINUTE_SCREENING_5.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_SCREENING_5.getLocalizedText(), 0, 20l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_SCREENING_6.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_SCREENING_6.getLocalizedText(), 0, 25l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_SCREENING_7.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_SCREENING_7.getLocalizedText(), 0, 30l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_SCREENING_8.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_SCREENING_8.getLocalizedText(), 0, 35l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_SCREENING_9.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_SCREENING_9.getLocalizedText(), 0, 40l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_SCREENING_10.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_SCREENING_10.getLocalizedText(), 0, 45l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_SCREENING_11.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_SCREENING_11.getLocalizedText(), 0, 50l);
        addTextStep(SyncIds.TITLE_ONE_MINUTE_SCREENING_12.getLocalizedText(), SyncIds.TEXT_ONE_MINUTE_SCREENING_12.getLocalizedText(), 0, 55l);

    }

    /**
     * Behaves the same as addImageStep: both forward the image id unchanged with a white
     * background, so any image the step gets depends only on imageId being non-zero.
     */
    public void addTextStep(String text, String subText, int imageId, long interval) {
        addStep(text, subText, imageId, android.R.color.white, interval);
    }

    /**
     * Builds one step and stores it under its interval. The title becomes the label and the
     * subtitle is wrapped as a single disabled TutorialSubtitle. The background colour resource id
     * is stored in the step's index field, which showStep later reads back.
     */
    public void addStep(String title, String subtitle, int externalImageId, int backgroundColor, long interval) {

        EntertainmentStep step = new EntertainmentStep();
        // An id of 0 means no image, so the media type stays at the step's default. A non-zero id
        // marks the step as an image step and stores the drawable id as its position.
        if (externalImageId != 0) {
            step.setMediaType(TutorialStep.MediaType.Image);
            step.setPosition(externalImageId);
        }
        step.setLabel(title);
        TutorialSubtitle tutorialSubtitle = new TutorialSubtitle(subtitle, 0L);
        tutorialSubtitle.setEnabled(false);
        step.addSubtitle(tutorialSubtitle);
        // The index slot carries a colour resource id, not an ordinal; showStep passes getIndex()
        // straight to setBackgroundResource.
        step.setIndex(backgroundColor);
        // Keys must be unique within a set; putting a second step under the same interval replaces
        // the first.
        steps.put(interval, step);

    }

    /**
     * Adds a step with a white background; an imageId of 0 yields a step without image media.
     */
    public void addImageStep(String label, String subtitle, int imageId, long interval) {
        addStep(label, subtitle, imageId, android.R.color.white, interval);
    }


    /**
     * The listener callbacks are required by the interface; all four do nothing, so tutorial
     * events have no effect on this controller.
     */
    @Override
    public void onTutorialClosed(TutorialView tutorialView) {

    }

    @Override
    public void onTutorialStarted(TutorialView tutorialView) {

    }

    @Override
    public void onTutorialFinished(TutorialView tutorialView) {

    }

    @Override
    public void onStepChanged(TutorialView tutorialView, TutorialStep tutorialStep) {

    }

    /**
     * GONE also removes the container from layout, not just from view.
     */
    public void hideContainer() {
        container.setVisibility(View.GONE);
    }

    /**
     * Resets the view before setting the new step and calls start last, so the view starts only
     * once the step and background are in place.
     */
    public void showStep(@NonNull EntertainmentStep step) {
        tutorialView.reset();
        tutorialView.setStep(step);
        // For every step built by addStep this is android.R.color.white.
        container.setBackgroundResource(step.getIndex());
        tutorialView.start();
    }

    /**
     * Looks up an exact key only, with no rounding or nearest match. After loading a one-minute
     * set, showStepAt(25) shows the sixth step and returns true, while showStepAt(27) returns
     * false and leaves whatever is on screen unchanged.
     */
    public boolean showStepAt(long duration) {
        EntertainmentStep step = steps.get(duration);

        if (step == null) {
            return false;
        }

        showStep(step);

        return true;
    }

    /**
     * Replaces the current step set with the one matching the measurement type; any type not
     * handled in the switch leaves the map empty.
     */
    public void loadSteps(EMeasurementType measurementType) {

        // Clearing first ensures that keys from a previously loaded set, such as 75 or 285 from
        // the five-minute set, cannot be hit after switching to a one-minute set.
        if (steps != null) {
            steps.clear();
        }

        // The contract flag is read once per load, so a contract change takes effect only on the
        // next loadSteps call.
        boolean hasContract = ScreeningService.INSTANCE.hasContract();

        // Switching on a null measurementType throws a NullPointerException, as with any enum
        // switch in Java.
        switch (measurementType) {
            case PREMIUM_LONG_MEASUREMENT:

                loadFiveMinutePremiumSteps();
                break;
            case PREMIUM_SHORT_MEASUREMENT: {

                if (hasContract) {
                    loadOneMinuteScreeningSteps();
                } else {
                    loadOneMinutePremiumSteps();

                }

                break;
            }
            case FREE_SHORT_MEASUREMENT: {
                loadOneMinuteFreeSteps();
                break;
            }
            // Behaves like PREMIUM_SHORT_MEASUREMENT. As the last case it needs no break.
            case SANDBOX: {
                if (hasContract) {
                    loadOneMinuteScreeningSteps();
                } else {
                    loadOneMinutePremiumSteps();
                }
            }
        }
    }

    /**
     * Resets only the tutorial view; the loaded steps and the container's visibility stay as they
     * are.
     */
    public void resetTutorial() {
        tutorialView.reset();
    }

    /**
     * Counterpart of hideContainer; it does not start or change the current step.
     */
    public void showContainer() {
        container.setVisibility(View.VISIBLE);
    }
}
