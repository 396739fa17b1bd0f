/*
 * Looks up the toolbar of a ReportAnalyzeActivityView in a source view, assigns it to mToolbar,
 * and sets that field back to null on unbind.
 */
package de.fendazo.fendazo360.modules.tcc.ui.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendazo.heartbeats.R;

public class ReportAnalyzeActivityView_ViewBinding implements Unbinder {
  private ReportAnalyzeActivityView target;

  @UiThread
  public ReportAnalyzeActivityView_ViewBinding(ReportAnalyzeActivityView target, View source) {
    this.target = target;

    // Throws if R.id.toolbar is absent or is not a Toolbar.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportAnalyzeActivityView target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
