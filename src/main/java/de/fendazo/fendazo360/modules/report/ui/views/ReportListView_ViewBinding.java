package de.fendazo.fendazo360.modules.report.ui.views;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendazo.heartbeats.R;

public class ReportListView_ViewBinding implements Unbinder {
  private ReportListView target;

  private View analyzedTabView;

  private View notAnalyzedTabView;

  @UiThread
  public ReportListView_ViewBinding(ReportListView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.reportListAnalyzedTab, "field 'mAnalyzedTab' and method 'onAnalyzedtabClicked'");
    target.mAnalyzedTab = Utils.castView(view, R.id.reportListAnalyzedTab, "field 'mAnalyzedTab'", TextView.class);
    analyzedTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnalyzedtabClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.reportListNotAnalyzedTab, "field 'mNotAnalyzedTab' and method 'onNotAnalyzedtabClicked'");
    target.mNotAnalyzedTab = Utils.castView(view, R.id.reportListNotAnalyzedTab, "field 'mNotAnalyzedTab'", TextView.class);
    notAnalyzedTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotAnalyzedtabClicked();
      }
    });
    target.mAnalyzedTabIndicator = Utils.findRequiredViewAsType(source, R.id.reportListIndicatorAnalyzedTab, "field 'mAnalyzedTabIndicator'", FrameLayout.class);
    target.mNotAnalyzedTabIndicator = Utils.findRequiredViewAsType(source, R.id.reportListIndicatorNotAnalyzedTab, "field 'mNotAnalyzedTabIndicator'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportListView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAnalyzedTab = null;
    target.mNotAnalyzedTab = null;
    target.mAnalyzedTabIndicator = null;
    target.mNotAnalyzedTabIndicator = null;

    analyzedTabView.setOnClickListener(null);
    analyzedTabView = null;
    notAnalyzedTabView.setOnClickListener(null);
    notAnalyzedTabView = null;
  }
}
