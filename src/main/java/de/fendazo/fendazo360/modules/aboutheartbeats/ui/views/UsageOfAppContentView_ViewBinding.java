/*
 * Assigns the three child views of a UsageOfAppContentView to its fields by id, and unbind sets
 * them back to null.
 */
package de.fendazo.fendazo360.modules.aboutheartbeats.ui.views;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendazo.heartbeats.R;

import de.fendazo.sharedui.widgets.FendazoText;

public class UsageOfAppContentView_ViewBinding implements Unbinder {
  private UsageOfAppContentView target;

  @UiThread
  public UsageOfAppContentView_ViewBinding(UsageOfAppContentView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted field name is used in that error message.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mUpperTextView = Utils.findRequiredViewAsType(source, R.id.upperTextView, "field 'mUpperTextView'", FendazoText.class);
    target.mLowerTextView = Utils.findRequiredViewAsType(source, R.id.lowerTextView, "field 'mLowerTextView'", FendazoText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UsageOfAppContentView target = this.target;
    // unbind works once only: the first call sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mUpperTextView = null;
    target.mLowerTextView = null;
  }
}
