/*
 * Binding helper that looks up the toolbar inside the source view, assigns it to the target's
 * field, and clears that field again on unbind. ButterKnife.bind in DisturberActivityView creates
 * it.
 */
package de.fendazo.fendazo360.modules.disturber.ui.views;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendazo.heartbeats.R;

public class DisturberActivityView_ViewBinding implements Unbinder {
  private DisturberActivityView target;

  @UiThread
  public DisturberActivityView_ViewBinding(DisturberActivityView target, View source) {
    this.target = target;

    // This throws if the layout has no child with the toolbar id or that child is not a Toolbar,
    // so the field is never silently left null.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisturberActivityView target = this.target;
    // A second unbind call throws, because the first call nulls the target reference just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
