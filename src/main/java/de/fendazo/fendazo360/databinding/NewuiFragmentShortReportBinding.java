/*
 * Binds the newui_fragment_short_report layout, whose root is a RelativeLayout, to typed
 * references for thirteen child views: ten FendazoText views, two ColoredCircle views and a nested
 * RelativeLayout. The inflate overloads build the view tree and pass it to bind, which looks each
 * child up by ID and constructs the binding only when all are present. The fields are final and
 * set once, and there is no other state. A missing child ends bind with a NullPointerException
 * naming that child, and no lookups after it are made.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fendazo.heartbeats.R;

import de.fendazo.sharedui.widgets.ColoredCircle;
import de.fendazo.sharedui.widgets.FendazoText;

/**
 * NewUI: Fragment showing the short report of a measurement.
 * Shows report date and time and colored circles with heart rate and rhythm results.
 * Shows a link to the PDF report.
 */
public final class NewuiFragmentShortReportBinding implements ViewBinding {
    /**
     * First lookup in bind, which checks children in alphabetical order of field name and stops at
     * the first one missing.
     */
    @NonNull
    public final FendazoText reportDate;

    /**
     * A RelativeLayout like the root, but found among the root's descendants by ID, so it is a
     * separate view and never the root itself.
     */
    @NonNull
    public final RelativeLayout reportDetailLayout;

    /**
     * reportHeartRateCircle and reportRhythmCircle share the ColoredCircle type, so swapping them
     * in the constructor call would compile; they are kept apart only by argument position.
     */
    @NonNull
    public final ColoredCircle reportHeartRateCircle;

    @NonNull
    public final FendazoText reportHeartRateLabel;

    @NonNull
    public final FendazoText reportHeartRateResult;

    @NonNull
    public final FendazoText reportHeartRateSuggestLabel;

    @NonNull
    public final ColoredCircle reportRhythmCircle;

    @NonNull
    public final FendazoText reportRhythmLabel;

    @NonNull
    public final FendazoText reportRhythmResult;

    @NonNull
    public final FendazoText reportSuggestion;

    @NonNull
    public final FendazoText reportTextDivider;

    @NonNull
    public final FendazoText reportTime;

    /**
     * Last lookup, so it is found only after the other twelve succeed.
     */
    @NonNull
    public final FendazoText showPdf;

    /**
     * Private; getRoot exposes it typed as RelativeLayout, matching the cast bind applies to the
     * root.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Private, so instances come only from bind. Ten parameters share the FendazoText type and are
     * matched by position alone, so any reordering has to be made here and in the call in bind
     * together.
     */
    private NewuiFragmentShortReportBinding(@NonNull RelativeLayout rootView, @NonNull FendazoText reportDate, @NonNull RelativeLayout reportDetailLayout, @NonNull ColoredCircle reportHeartRateCircle, @NonNull FendazoText reportHeartRateLabel, @NonNull FendazoText reportHeartRateResult, @NonNull FendazoText reportHeartRateSuggestLabel, @NonNull ColoredCircle reportRhythmCircle, @NonNull FendazoText reportRhythmLabel, @NonNull FendazoText reportRhythmResult, @NonNull FendazoText reportSuggestion, @NonNull FendazoText reportTextDivider, @NonNull FendazoText reportTime, @NonNull FendazoText showPdf) {
        this.rootView = rootView;
        this.reportDate = reportDate;
        this.reportDetailLayout = reportDetailLayout;
        this.reportHeartRateCircle = reportHeartRateCircle;
        this.reportHeartRateLabel = reportHeartRateLabel;
        this.reportHeartRateResult = reportHeartRateResult;
        this.reportHeartRateSuggestLabel = reportHeartRateSuggestLabel;
        this.reportRhythmCircle = reportRhythmCircle;
        this.reportRhythmLabel = reportRhythmLabel;
        this.reportRhythmResult = reportRhythmResult;
        this.reportSuggestion = reportSuggestion;
        this.reportTextDivider = reportTextDivider;
        this.reportTime = reportTime;
        this.showPdf = showPdf;
    }

    @NonNull
    public static NewuiFragmentShortReportBinding bind(@NonNull View rootView) {
        // id is set before each lookup and read only by the final throw; for example, with
        // reportTime missing, eleven lookups succeed, id stays at R.id.reportTime, showPdf is
        // never looked up, and the message names reportTime.
        int id = R.id.reportDate;
        FendazoText reportDate = ViewBindings.findChildViewById(rootView, R.id.reportDate);
        if (reportDate != null) {
            id = R.id.reportDetailLayout;
            RelativeLayout reportDetailLayout = ViewBindings.findChildViewById(rootView, R.id.reportDetailLayout);
            if (reportDetailLayout != null) {
                id = R.id.reportHeartRateCircle;
                ColoredCircle reportHeartRateCircle = ViewBindings.findChildViewById(rootView, R.id.reportHeartRateCircle);
                if (reportHeartRateCircle != null) {
                    id = R.id.reportHeartRateLabel;
                    FendazoText reportHeartRateLabel = ViewBindings.findChildViewById(rootView, R.id.reportHeartRateLabel);
                    if (reportHeartRateLabel != null) {
                        id = R.id.reportHeartRateResult;
                        FendazoText reportHeartRateResult = ViewBindings.findChildViewById(rootView, R.id.reportHeartRateResult);
                        if (reportHeartRateResult != null) {
                            id = R.id.reportHeartRateSuggestLabel;
                            FendazoText reportHeartRateSuggestLabel = ViewBindings.findChildViewById(rootView, R.id.reportHeartRateSuggestLabel);
                            if (reportHeartRateSuggestLabel != null) {
                                id = R.id.reportRhythmCircle;
                                ColoredCircle reportRhythmCircle = ViewBindings.findChildViewById(rootView, R.id.reportRhythmCircle);
                                if (reportRhythmCircle != null) {
                                    id = R.id.reportRhythmLabel;
                                    FendazoText reportRhythmLabel = ViewBindings.findChildViewById(rootView, R.id.reportRhythmLabel);
                                    if (reportRhythmLabel != null) {
                                        id = R.id.reportRhythmResult;
                                        FendazoText reportRhythmResult = ViewBindings.findChildViewById(rootView, R.id.reportRhythmResult);
                                        if (reportRhythmResult != null) {
                                            id = R.id.reportSuggestion;
                                            FendazoText reportSuggestion = ViewBindings.findChildViewById(rootView, R.id.reportSuggestion);
                                            if (reportSuggestion != null) {
                                                id = R.id.reportTextDivider;
                                                FendazoText reportTextDivider = ViewBindings.findChildViewById(rootView, R.id.reportTextDivider);
                                                if (reportTextDivider != null) {
                                                    id = R.id.reportTime;
                                                    FendazoText reportTime = ViewBindings.findChildViewById(rootView, R.id.reportTime);
                                                    if (reportTime != null) {
                                                        id = R.id.showPdf;
                                                        FendazoText showPdf = ViewBindings.findChildViewById(rootView, R.id.showPdf);
                                                        if (showPdf != null) {
                                                            // The cast of rootView to RelativeLayout runs only
                                                            // now, after every child was found, so a root of
                                                            // another type fails here with a ClassCastException.
                                                            return new NewuiFragmentShortReportBinding((RelativeLayout) rootView, reportDate, reportDetailLayout, reportHeartRateCircle, reportHeartRateLabel, reportHeartRateResult, reportHeartRateSuggestLabel, reportRhythmCircle, reportRhythmLabel, reportRhythmResult, reportSuggestion, reportTextDivider, reportTime, showPdf);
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
        // getResourceName turns the int ID into its resource name, so the exception reads as a
        // name rather than a number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public static NewuiFragmentShortReportBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the inflater without LayoutParams to create from the root's layout_
        // attributes, so those are ignored; use the three-argument overload when they matter.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewuiFragmentShortReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false makes the call return the layout root rather than the
        // parent; bind needs that root, and attaching happens by hand below, which throws
        // NullPointerException if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.newui_fragment_short_report, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // The same instance bind received, on every call.
        return rootView;
    }
}
