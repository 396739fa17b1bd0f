/*
 * Binds ReportDetailView's fields to the views found under a source view and connects the TCC
 * button's clicks to onTccLinkClicked. The required lookups fail when a view id is missing or has
 * the wrong type. unbind clears every field and the click listener, and can run only once.
 */
package de.fendazo.fendazo360.modules.report.ui.views;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendazo.heartbeats.R;
import com.radaee.reader.PDFLayoutView;

public class ReportDetailView_ViewBinding implements Unbinder {
  private ReportDetailView target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View tccReportButtonView;

  @UiThread
  public ReportDetailView_ViewBinding(ReportDetailView target, View source) {
    this.target = target;

    target.mDate = Utils.findRequiredViewAsType(source, R.id.reportDate, "field 'mDate'", TextView.class);
    target.mDivider = Utils.findRequiredViewAsType(source, R.id.reportTextDivider, "field 'mDivider'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.reportTime, "field 'mTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tccReportButton, "field 'mTccReportButton' and method 'onTccLinkClicked'");
    target.mTccReportButton = Utils.castView(view, R.id.tccReportButton, "field 'mTccReportButton'", TextView.class);
    tccReportButtonView = view;
    // The debouncing listener drops rapid repeat clicks before they reach the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTccLinkClicked();
      }
    });
    target.mPreview = Utils.findRequiredViewAsType(source, R.id.reportPreview, "field 'mPreview'", PDFLayoutView.class);
    target.mReportPreviewLarge = Utils.findRequiredViewAsType(source, R.id.reportPreviewLarge, "field 'mReportPreviewLarge'", PDFLayoutView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pdfProgressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDetailView target = this.target;
    // A second unbind throws, because the target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDate = null;
    target.mDivider = null;
    target.mTime = null;
    target.mTccReportButton = null;
    target.mPreview = null;
    target.mReportPreviewLarge = null;
    target.mProgressBar = null;

    // Removing the listener drops its reference to the target view.
    tccReportButtonView.setOnClickListener(null);
    tccReportButtonView = null;
  }
}
