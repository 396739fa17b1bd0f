/*
 * Base activity that, on each start, finds the TutorialView, registers itself as the view's
 * listener, and restarts the view with the steps from getTutorialSteps. The listener callbacks and
 * getTutorialSteps do nothing here; the latter returns null.
 */
package de.fendazo.sharedui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import de.fendazo.sharedui.R;
import de.fendazo.sharedui.model.TutorialStep;
import de.fendazo.sharedui.widgets.TutorialView;

import java.util.ArrayList;

public class TutorialActivity extends AppCompatActivity implements TutorialView.ITutorialViewListener{

    private TutorialView tutorialView;

    /**
     * Looks the view up once and caches it. The layout holding tutorial_view must be set before
     * onStart, because onStart is the first caller.
     */
    protected TutorialView getTutorialView()
    {
        if(tutorialView == null)
            tutorialView = (TutorialView) findViewById(R.id.tutorial_view);

        return tutorialView;
    }

    /**
     * Resetting before setting the steps and starting means each onStart begins the tutorial from
     * a cleared state.
     */
    protected void setupTutorial()
    {
        getTutorialView().reset();
        getTutorialView().setTutorialSteps(getTutorialSteps());
        getTutorialView().start();
    }

    @Override
    public void onStepChanged(TutorialView sender, TutorialStep currentTutorialStep) {

    }

    @Override
    public void onTutorialStarted(TutorialView sender) {

    }

    @Override
    public void onTutorialFinished(TutorialView sender) {

    }

    @Override
    public void onTutorialClosed(TutorialView sender) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();
        getTutorialView().setViewListener(this);
        setupTutorial();
    }


    protected ArrayList<TutorialStep> getTutorialSteps()
    {
        return null;
    }
}
