/*
 * Binds the three child views of a RoundIconButton_WithoutBorder by id into its public fields, and
 * clears them again on unbind. Each lookup demands a view of the given type and uses the quoted
 * field name in its error message.
 */
package de.fendazo.fendazo360.core.ui.widgets;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendazo.heartbeats.R;

public class RoundIconButton_WithoutBorder_ViewBinding implements Unbinder {
  private RoundIconButton_WithoutBorder target;

  @UiThread
  public RoundIconButton_WithoutBorder_ViewBinding(RoundIconButton_WithoutBorder target, View source) {
    this.target = target;

    target.mLayout = Utils.findRequiredViewAsType(source, R.id.ribLayout, "field 'mLayout'", RelativeLayout.class);
    target.mIconView = Utils.findRequiredViewAsType(source, R.id.ribIcon, "field 'mIconView'", IconView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.ribText, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoundIconButton_WithoutBorder target = this.target;
    // A second unbind throws, because the first call nulled the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.mIconView = null;
    target.mText = null;
  }
}
