/*
 * Looks up EmailConfirmationView's message text and new-address input by resource id, assigns them
 * to its public fields, and sets those fields back to null on unbind.
 */
package de.fendazo.fendazo360.modules.login.ui.views;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendazo.heartbeats.R;

import de.fendazo.sharedui.widgets.FendazoEditText;

public class EmailConfirmationView_ViewBinding implements Unbinder {
  private EmailConfirmationView target;

  @UiThread
  public EmailConfirmationView_ViewBinding(EmailConfirmationView target, View source) {
    this.target = target;

    target.mMessage = Utils.findRequiredViewAsType(source, R.id.emailConfirmationMessage, "field 'mMessage'", TextView.class);
    target.mInput = Utils.findRequiredViewAsType(source, R.id.emailConfirmationNewMailInput, "field 'mInput'", FendazoEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmailConfirmationView target = this.target;
    // Each binding can be unbound only once: the target reference is cleared before the fields, so
    // a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMessage = null;
    target.mInput = null;
  }
}
