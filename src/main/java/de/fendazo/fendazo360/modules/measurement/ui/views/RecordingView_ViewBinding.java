/*
 * Binds RecordingView's views. The constructor looks up each required child in the source view,
 * stores it in the target's fields and routes start-button clicks to onTestButtonClicked. unbind
 * clears those fields and the button listener so the target no longer holds the views. It can run
 * only once, because a second call finds target null and throws.
 */
package de.fendazo.fendazo360.modules.measurement.ui.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.fendazo.heartbeats.R;

public class RecordingView_ViewBinding implements Unbinder {
  private RecordingView target;

  private View startButtonView;

  @UiThread
  public RecordingView_ViewBinding(final RecordingView target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    // Fetched untyped because the field is a plain View. The reference is also kept here so unbind
    // can remove the click listener.
    view = Utils.findRequiredView(source, R.id.startTestButton, "field 'mStartTestButton' and method 'onTestButtonClicked'");
    target.mStartTestButton = view;
    startButtonView = view;
    // The debouncing listener suppresses repeated clicks in quick succession, so a fast double tap
    // reaches onTestButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTestButtonClicked();
      }
    });
    target.mRecordingIndicator = Utils.findRequiredView(source, R.id.measurementRecordingIndicatorView, "field 'mRecordingIndicator'");
    target.mShowPdf = Utils.findRequiredViewAsType(source, R.id.showPdfView, "field 'mShowPdf'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordingView target = this.target;
    // target doubles as the "still bound" flag, so a second unbind fails here instead of touching
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mAppBarLayout = null;
    target.mContainer = null;
    target.mStartTestButton = null;
    target.mRecordingIndicator = null;
    target.mShowPdf = null;

    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}
