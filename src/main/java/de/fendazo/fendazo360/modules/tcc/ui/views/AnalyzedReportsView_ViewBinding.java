/*
 * Looks up the headline and the report list of an AnalyzedReportsView in a source view, assigns
 * them to its fields, and clears those fields again on unbind.
 */
package de.fendazo.fendazo360.modules.tcc.ui.views;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendazo.heartbeats.R;

public class AnalyzedReportsView_ViewBinding implements Unbinder {
  private AnalyzedReportsView target;

  @UiThread
  public AnalyzedReportsView_ViewBinding(AnalyzedReportsView target, View source) {
    this.target = target;

    // The lookup throws if the id is missing or has the wrong type; the quoted field name
    // identifies the field in that error.
    target.mHeadline = Utils.findRequiredViewAsType(source, R.id.headline, "field 'mHeadline'", TextView.class);
    target.mPdfList = Utils.findRequiredViewAsType(source, R.id.pdfListAnalyzed, "field 'mPdfList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalyzedReportsView target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadline = null;
    target.mPdfList = null;
  }
}
