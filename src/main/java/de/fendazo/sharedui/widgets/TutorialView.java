package de.fendazo.sharedui.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import de.fendazo.sharedui.model.TutorialStep;
import de.fendazo.sharedui.model.TutorialSubtitle;

/**
 * Shows tutorial steps one after another: image, headline and subtitle, each step for its subtitles' duration.
 */
public class TutorialView extends LinearLayout {

    public interface ITutorialViewListener {
        void onTutorialStarted(TutorialView sender);

        void onStepChanged(TutorialView sender, TutorialStep currentTutorialStep);

        void onTutorialFinished(TutorialView sender);

        void onTutorialClosed(TutorialView sender);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView imageView;
    private final TextView headlineView;
    private final TextView subtitleView;
    private ArrayList<TutorialStep> steps = new ArrayList<>();
    private ITutorialViewListener listener;

    public TutorialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        imageView = new ImageView(context);
        headlineView = new TextView(context);
        subtitleView = new TextView(context);
        addView(imageView);
        addView(headlineView);
        addView(subtitleView);
    }

    public void setViewListener(ITutorialViewListener listener) {
        this.listener = listener;
    }

    public void setTutorialSteps(ArrayList<TutorialStep> steps) {
        this.steps = steps != null ? steps : new ArrayList<TutorialStep>();
    }

    public void setStep(TutorialStep step) {
        steps = new ArrayList<>();
        steps.add(step);
    }

    public void setTutorialHeadlineViewText(String text) {
        headlineView.setText(text);
    }

    public void setTutorialSubtitleViewText(String text) {
        subtitleView.setText(text);
    }

    public void start() {
        if (steps.isEmpty()) return;
        if (listener != null) listener.onTutorialStarted(this);
        showStep(0);
    }

    /** Stops the running tutorial and clears the view. */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        imageView.setImageDrawable(null);
        setTutorialHeadlineViewText("");
        setTutorialSubtitleViewText("");
    }

    private void showStep(final int index) {
        if (index >= steps.size()) {
            if (listener != null) listener.onTutorialFinished(this);
            return;
        }
        TutorialStep step = steps.get(index);
        boolean hasImage = step.getMediaType() == TutorialStep.MediaType.Image;
        imageView.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        if (hasImage) imageView.setImageResource(step.getPosition());
        setTutorialHeadlineViewText(step.getLabel());
        TutorialSubtitle subtitle = step.findSubtitle(0, 0, Integer.MAX_VALUE);
        subtitleView.setText(subtitle != null ? subtitle.getStyledText() : null);
        if (listener != null) listener.onStepChanged(this, step);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showStep(index + 1);
            }
        }, step.computeDuration());
    }
}
