/*
 * Connects a MeasurementView to its inflated layout. The constructor looks up each child by
 * resource id, casts it to the field's type and stores it on the target. A view missing from the
 * layout raises an error that names the field. The info icon and the mute button also get
 * debouncing click listeners that call onInfoClicked and onMuteOrUnmuteButtonClicked. unbind
 * clears every bound field and both listeners, and may run only once.
 */
package de.fendazo.fendazo360.modules.measurement.ui.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.IconView;
import de.fendazo.fendazo360.modules.measurement.ui.widgets.SignalQualityIndicator;
import de.fendazo.sharedui.widgets.MeasurementRecorder;
import de.fendazo.sharedui.widgets.FendazoText;
import de.fendazo.sharedui.widgets.SimpleLineGraph;
import de.fendazo.sharedui.widgets.TutorialView;

public class MeasurementView_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to reject a second call.
   */
  private MeasurementView target;

  /**
   * The two clickable views are kept here as well, so unbind can still remove their listeners
   * after the target's fields have been set to null.
   */
  private View infoIconView;

  private View muteButtonView;

  @UiThread
  public MeasurementView_ViewBinding(MeasurementView target, View source) {
    this.target = target;

    View view;
    target.mMeasurementRecorder = Utils.findRequiredViewAsType(source, R.id.measurementRecorder, "field 'mMeasurementRecorder'", MeasurementRecorder.class);
    // The info icon is fetched as a plain View because it both fills mInfoIcon and receives a
    // click listener; the same pattern follows for the mute button.
    view = Utils.findRequiredView(source, R.id.measurementInfo, "field 'mInfoIcon' and method 'onInfoClicked'");
    target.mInfoIcon = Utils.castView(view, R.id.measurementInfo, "field 'mInfoIcon'", IconView.class);
    infoIconView = view;
    // The debouncing listener drops taps that arrive before an earlier tap has been handled, so a
    // double tap opens the tutorial only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.muteOrUnmuteButton, "field 'mMuteOrUnmuteButton' and method 'onMuteOrUnmuteButtonClicked'");
    target.mMuteOrUnmuteButton = Utils.castView(view, R.id.muteOrUnmuteButton, "field 'mMuteOrUnmuteButton'", IconView.class);
    muteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMuteOrUnmuteButtonClicked();
      }
    });
    target.mSimpleLineGraph = Utils.findRequiredViewAsType(source, R.id.measurementGraph, "field 'mSimpleLineGraph'", SimpleLineGraph.class);
    // The short report and entertainment containers are kept as plain Views, so no cast is needed.
    target.mShortReportContainer = Utils.findRequiredView(source, R.id.shortReportContainer, "field 'mShortReportContainer'");
    target.mShortReportHeadlineText = Utils.findRequiredViewAsType(source, R.id.shortReportHeadlineText, "field 'mShortReportHeadlineText'", FendazoText.class);
    target.mShortReportContentText = Utils.findRequiredViewAsType(source, R.id.shortReportContentText, "field 'mShortReportContentText'", FendazoText.class);
    target.mEntertainmentView = Utils.findRequiredViewAsType(source, R.id.entertainmentView, "field 'mEntertainmentView'", TutorialView.class);
    target.mEntertainmentViewContainer = Utils.findRequiredView(source, R.id.entertainmentViewContainer, "field 'mEntertainmentViewContainer'");
    target.mQualityIndicator = Utils.findRequiredViewAsType(source, R.id.measurementSignalQualityIndicator, "field 'mQualityIndicator'", SignalQualityIndicator.class);
    target.mSignalQualityLabel = Utils.findRequiredViewAsType(source, R.id.measurementSignalQualityLabel, "field 'mSignalQualityLabel'", TextView.class);
    target.mSignalQualityLeftLabel = Utils.findRequiredViewAsType(source, R.id.measurementSignalQualityLeftLabel, "field 'mSignalQualityLeftLabel'", TextView.class);
    target.mSignalQualityRightLabel = Utils.findRequiredViewAsType(source, R.id.measurementSignalQualityRightLabel, "field 'mSignalQualityRightLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeasurementView target = this.target;
    // A second unbind throws instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMeasurementRecorder = null;
    target.mInfoIcon = null;
    target.mMuteOrUnmuteButton = null;
    target.mSimpleLineGraph = null;
    target.mShortReportContainer = null;
    target.mShortReportHeadlineText = null;
    target.mShortReportContentText = null;
    target.mEntertainmentView = null;
    target.mEntertainmentViewContainer = null;
    target.mQualityIndicator = null;
    target.mSignalQualityLabel = null;
    target.mSignalQualityLeftLabel = null;
    target.mSignalQualityRightLabel = null;

    // Detaching the listeners stops later taps from calling into a view whose fields are now null.
    infoIconView.setOnClickListener(null);
    infoIconView = null;
    muteButtonView.setOnClickListener(null);
    muteButtonView = null;
  }
}
