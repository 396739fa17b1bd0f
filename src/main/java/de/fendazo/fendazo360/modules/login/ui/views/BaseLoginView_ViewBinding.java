/*
 * Fills BaseLoginView's two public view fields from a source view by resource id and clears them
 * again on unbind. If an id is missing or the view has another type, findRequiredViewAsType
 * throws, so binding fails at once rather than later.
 */
package de.fendazo.fendazo360.modules.login.ui.views;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.widgets.webview.RegistrationWebView;

public class BaseLoginView_ViewBinding implements Unbinder {
  private BaseLoginView target;

  @UiThread
  public BaseLoginView_ViewBinding(BaseLoginView target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.loginContainer, "field 'mContainer'", FrameLayout.class);
    target.mRegistrationWebView = Utils.findRequiredViewAsType(source, R.id.registrationWebView, "field 'mRegistrationWebView'", RegistrationWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLoginView target = this.target;
    // Allows only one unbind: target is nulled before the fields are cleared, so a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mRegistrationWebView = null;
  }
}
