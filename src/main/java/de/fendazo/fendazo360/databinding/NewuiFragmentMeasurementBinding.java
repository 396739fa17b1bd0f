/*
 * Binds the newui_fragment_measurement layout, whose root is a ConstraintLayout, to typed
 * references for twenty-three child views. Both inflate overloads build the view tree and pass it
 * to bind, which looks up each child by ID and constructs the binding only if every lookup
 * succeeds. All fields are final and set once by the private constructor, so a new view tree needs
 * a new bind call to get matching references. The first missing child stops bind with a
 * NullPointerException whose message names that child's resource, and later children are not
 * looked up.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.IconView;
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton;
import de.fendazo.fendazo360.modules.newMeasurement.ui.view.CircularProgressBar;
import de.fendazo.sharedui.widgets.FendazoText;
import de.fendazo.sharedui.widgets.SimpleLineGraph;

/**
 * NewUI: Main measurement fragment.
 * Includes camera preview / recording screen with status/content label.
 * Includes graph and test button
 */
public final class NewuiFragmentMeasurementBinding implements ViewBinding {
    /**
     * Checked first: bind looks children up in the alphabetical order of their field names, and
     * since it stops at the first miss, that order decides which view an error names when several
     * are absent.
     */
    @NonNull
    public final TextView cameraId;

    /**
     * Declared as FrameLayout; findChildViewById returns whatever type the assignment asks for, so
     * if the layout puts another class under this ID, bind fails with a ClassCastException at the
     * lookup, not with the missing view message.
     */
    @NonNull
    public final FrameLayout cameraPreviewContainer;

    @NonNull
    public final FrameLayout cameraPreviewOverlay;

    /**
     * cameraSwitcher and cameraSwitcherContainer are two separate required lookups, so a layout
     * that keeps the ImageView but drops the FrameLayout still fails bind.
     */
    @NonNull
    public final ImageView cameraSwitcher;

    @NonNull
    public final FrameLayout cameraSwitcherContainer;

    @NonNull
    public final FendazoText countdownText;

    /**
     * A ConstraintLayout like the root but a separate view: lookups search the root's descendants
     * by ID, so the root itself is never matched.
     */
    @NonNull
    public final ConstraintLayout entertainmentViewContainer;

    @NonNull
    public final TextView fps;

    /**
     * Bound from the resource ID heart_rate_text, the only ID in this layout not spelled like its
     * field, so searching the layout for heartRateText will not find it.
     */
    @NonNull
    public final FendazoText heartRateText;

    @NonNull
    public final SimpleLineGraph measurementGraph;

    @NonNull
    public final IconView measurementInfo;

    @NonNull
    public final CircularProgressBar measurementProgress;

    @NonNull
    public final RelativeLayout measurementRecorder;

    @NonNull
    public final ImageView measurementRecordingIndicator;

    /**
     * measurementTextContent and measurementTextTitle are TextSwitchers, so text set through them
     * goes to the switcher's next child view and is shown with its in and out animations, not
     * written into a single TextView.
     */
    @NonNull
    public final TextSwitcher measurementTextContent;

    @NonNull
    public final ImageView measurementTextImage;

    @NonNull
    public final TextSwitcher measurementTextTitle;

    @NonNull
    public final IconView muteButton;

    @NonNull
    public final TextView resolution;

    /**
     * A ComposeView hosts Compose UI inside this view hierarchy and shows nothing until a caller
     * gives it content with setContent.
     */
    @NonNull
    public final ComposeView rgbSumCurve;

    @NonNull
    public final RoundIconButton startButton;

    @NonNull
    public final FendazoText statusText;

    /**
     * Last in lookup order, so it is found only after the other twenty-two succeed, and when it
     * alone is missing bind has made every other lookup before throwing.
     */
    @NonNull
    public final ImageView testMeasurementButton;

    /**
     * Typed as ConstraintLayout because bind casts the root to that class, which lets getRoot
     * return it without callers casting.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so the only way to get an instance is bind, which passes only non-null views.
     * Parameters are positional and many share a type, such as the four ImageView ones, so
     * reordering them here without matching the call in bind would compile and wire fields to the
     * wrong views.
     */
    private NewuiFragmentMeasurementBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cameraId, @NonNull FrameLayout cameraPreviewContainer, @NonNull FrameLayout cameraPreviewOverlay, @NonNull ImageView cameraSwitcher, @NonNull FrameLayout cameraSwitcherContainer, @NonNull FendazoText countdownText, @NonNull ConstraintLayout entertainmentViewContainer, @NonNull TextView fps, @NonNull FendazoText heartRateText, @NonNull SimpleLineGraph measurementGraph, @NonNull IconView measurementInfo, @NonNull CircularProgressBar measurementProgress, @NonNull RelativeLayout measurementRecorder, @NonNull ImageView measurementRecordingIndicator, @NonNull TextSwitcher measurementTextContent, @NonNull ImageView measurementTextImage, @NonNull TextSwitcher measurementTextTitle, @NonNull IconView muteButton, @NonNull TextView resolution, @NonNull ComposeView rgbSumCurve, @NonNull RoundIconButton startButton, @NonNull FendazoText statusText, @NonNull ImageView testMeasurementButton) {
        this.rootView = rootView;
        this.cameraId = cameraId;
        this.cameraPreviewContainer = cameraPreviewContainer;
        this.cameraPreviewOverlay = cameraPreviewOverlay;
        this.cameraSwitcher = cameraSwitcher;
        this.cameraSwitcherContainer = cameraSwitcherContainer;
        this.countdownText = countdownText;
        this.entertainmentViewContainer = entertainmentViewContainer;
        this.fps = fps;
        this.heartRateText = heartRateText;
        this.measurementGraph = measurementGraph;
        this.measurementInfo = measurementInfo;
        this.measurementProgress = measurementProgress;
        this.measurementRecorder = measurementRecorder;
        this.measurementRecordingIndicator = measurementRecordingIndicator;
        this.measurementTextContent = measurementTextContent;
        this.measurementTextImage = measurementTextImage;
        this.measurementTextTitle = measurementTextTitle;
        this.muteButton = muteButton;
        this.resolution = resolution;
        this.rgbSumCurve = rgbSumCurve;
        this.startButton = startButton;
        this.statusText = statusText;
        this.testMeasurementButton = testMeasurementButton;
    }

    @NonNull
    public static NewuiFragmentMeasurementBinding bind(@NonNull View rootView) {
        // id is updated before each lookup and read only by the throw at the end, so it names the
        // view that came back null; for example, if fps is missing, the seven lookups before it
        // succeed, id is left at R.id.fps and the message names fps.
        int id = R.id.cameraId;
        TextView cameraId = ViewBindings.findChildViewById(rootView, R.id.cameraId);
        if (cameraId != null) {
            id = R.id.cameraPreviewContainer;
            FrameLayout cameraPreviewContainer = ViewBindings.findChildViewById(rootView, R.id.cameraPreviewContainer);
            if (cameraPreviewContainer != null) {
                id = R.id.cameraPreviewOverlay;
                FrameLayout cameraPreviewOverlay = ViewBindings.findChildViewById(rootView, R.id.cameraPreviewOverlay);
                if (cameraPreviewOverlay != null) {
                    id = R.id.cameraSwitcher;
                    ImageView cameraSwitcher = ViewBindings.findChildViewById(rootView, R.id.cameraSwitcher);
                    if (cameraSwitcher != null) {
                        id = R.id.cameraSwitcherContainer;
                        FrameLayout cameraSwitcherContainer = ViewBindings.findChildViewById(rootView, R.id.cameraSwitcherContainer);
                        if (cameraSwitcherContainer != null) {
                            id = R.id.countdownText;
                            FendazoText countdownText = ViewBindings.findChildViewById(rootView, R.id.countdownText);
                            if (countdownText != null) {
                                id = R.id.entertainmentViewContainer;
                                ConstraintLayout entertainmentViewContainer = ViewBindings.findChildViewById(rootView, R.id.entertainmentViewContainer);
                                if (entertainmentViewContainer != null) {
                                    id = R.id.fps;
                                    TextView fps = ViewBindings.findChildViewById(rootView, R.id.fps);
                                    if (fps != null) {
                                        id = R.id.heart_rate_text;
                                        FendazoText heartRateText = ViewBindings.findChildViewById(rootView, R.id.heart_rate_text);
                                        if (heartRateText != null) {
                                            id = R.id.measurementGraph;
                                            SimpleLineGraph measurementGraph = ViewBindings.findChildViewById(rootView, R.id.measurementGraph);
                                            if (measurementGraph != null) {
                                                id = R.id.measurementInfo;
                                                IconView measurementInfo = ViewBindings.findChildViewById(rootView, R.id.measurementInfo);
                                                if (measurementInfo != null) {
                                                    id = R.id.measurementProgress;
                                                    CircularProgressBar measurementProgress = ViewBindings.findChildViewById(rootView, R.id.measurementProgress);
                                                    if (measurementProgress != null) {
                                                        id = R.id.measurementRecorder;
                                                        RelativeLayout measurementRecorder = ViewBindings.findChildViewById(rootView, R.id.measurementRecorder);
                                                        if (measurementRecorder != null) {
                                                            id = R.id.measurementRecordingIndicator;
                                                            ImageView measurementRecordingIndicator = ViewBindings.findChildViewById(rootView, R.id.measurementRecordingIndicator);
                                                            if (measurementRecordingIndicator != null) {
                                                                id = R.id.measurementTextContent;
                                                                TextSwitcher measurementTextContent = ViewBindings.findChildViewById(rootView, R.id.measurementTextContent);
                                                                if (measurementTextContent != null) {
                                                                    id = R.id.measurementTextImage;
                                                                    ImageView measurementTextImage = ViewBindings.findChildViewById(rootView, R.id.measurementTextImage);
                                                                    if (measurementTextImage != null) {
                                                                        id = R.id.measurementTextTitle;
                                                                        TextSwitcher measurementTextTitle = ViewBindings.findChildViewById(rootView, R.id.measurementTextTitle);
                                                                        if (measurementTextTitle != null) {
                                                                            id = R.id.muteButton;
                                                                            IconView muteButton = ViewBindings.findChildViewById(rootView, R.id.muteButton);
                                                                            if (muteButton != null) {
                                                                                id = R.id.resolution;
                                                                                TextView resolution = ViewBindings.findChildViewById(rootView, R.id.resolution);
                                                                                if (resolution != null) {
                                                                                    id = R.id.rgbSumCurve;
                                                                                    ComposeView rgbSumCurve = ViewBindings.findChildViewById(rootView, R.id.rgbSumCurve);
                                                                                    if (rgbSumCurve != null) {
                                                                                        id = R.id.startButton;
                                                                                        RoundIconButton startButton = ViewBindings.findChildViewById(rootView, R.id.startButton);
                                                                                        if (startButton != null) {
                                                                                            id = R.id.statusText;
                                                                                            FendazoText statusText = ViewBindings.findChildViewById(rootView, R.id.statusText);
                                                                                            if (statusText != null) {
                                                                                                id = R.id.testMeasurementButton;
                                                                                                ImageView testMeasurementButton = ViewBindings.findChildViewById(rootView, R.id.testMeasurementButton);
                                                                                                if (testMeasurementButton != null) {
                                                                                                    // Reached only when all twenty-three lookups
                                                                                                    // returned non-null. The cast of rootView happens
                                                                                                    // last, so a root that is not a ConstraintLayout
                                                                                                    // fails here with a ClassCastException after the
                                                                                                    // children were all found.
                                                                                                    return new NewuiFragmentMeasurementBinding((ConstraintLayout) rootView, cameraId, cameraPreviewContainer, cameraPreviewOverlay, cameraSwitcher, cameraSwitcherContainer, countdownText, entertainmentViewContainer, fps, heartRateText, measurementGraph, measurementInfo, measurementProgress, measurementRecorder, measurementRecordingIndicator, measurementTextContent, measurementTextImage, measurementTextTitle, muteButton, resolution, rgbSumCurve, startButton, statusText, testMeasurementButton);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check falls through to here. getResourceName turns the int ID into its
        // readable resource name, so for a missing fps the message is the prefix followed by a
        // name ending in id/fps rather than a raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static NewuiFragmentMeasurementBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflater has nothing to build LayoutParams from and the root's
        // layout_ attributes are not applied; callers that need them should use the three-argument
        // overload with the container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewuiFragmentMeasurementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false so the call returns the layout root, not the parent,
        // which is what bind must receive; the parent, when given, still lets the inflater create
        // fitting LayoutParams from the layout_ attributes.
        View root = inflater.inflate(R.layout.newui_fragment_measurement, parent, false);
        // Attaching is done by hand after inflation; passing true with a null parent fails at
        // addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the root that bind received, the same instance on every call; all child fields
        // are descendants of it.
        return rootView;
    }
}
