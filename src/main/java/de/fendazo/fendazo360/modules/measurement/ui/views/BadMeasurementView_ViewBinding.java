/*
 * Connects a BadMeasurementView to its inflated layout. The constructor looks up each child by
 * resource id, casts it to the field's type and stores it on the target. It also attaches a
 * debouncing click listener to the button that calls onButtonClicked. unbind reverses this by
 * clearing every bound field and the click listener, and may run only once.
 */
package de.fendazo.fendazo360.modules.measurement.ui.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.IconView;
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton;

public class BadMeasurementView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a repeated call.
   */
  private BadMeasurementView target;

  /**
   * The button is kept here as well, so unbind can still detach its listener after the target's
   * mButton field has been cleared.
   */
  private View clickableView;

  @UiThread
  public BadMeasurementView_ViewBinding(BadMeasurementView target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mHeadlineIcon = Utils.findRequiredViewAsType(source, R.id.badMeasurementIcon, "field 'mHeadlineIcon'", IconView.class);
    target.mHeadline = Utils.findRequiredViewAsType(source, R.id.badMeasurementHeadline, "field 'mHeadline'", TextView.class);
    target.mMessage1 = Utils.findRequiredViewAsType(source, R.id.badMeasurementMessage1, "field 'mMessage1'", TextView.class);
    target.mMessage2 = Utils.findRequiredViewAsType(source, R.id.badMeasurementMessage2, "field 'mMessage2'", TextView.class);
    // The button is fetched as a plain View first because the same view both fills mButton and
    // receives the click listener. The description string names both uses in the error raised when
    // the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.badMeasurementButton, "field 'mButton' and method 'onButtonClicked'");
    target.mButton = Utils.castView(view, R.id.badMeasurementButton, "field 'mButton'", RoundIconButton.class);
    clickableView = view;
    // The debouncing listener drops taps that arrive before an earlier tap has been handled, so a
    // quick double tap yields a single onButtonClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BadMeasurementView target = this.target;
    // A second unbind fails at once instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mHeadlineIcon = null;
    target.mHeadline = null;
    target.mMessage1 = null;
    target.mMessage2 = null;
    target.mButton = null;

    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
