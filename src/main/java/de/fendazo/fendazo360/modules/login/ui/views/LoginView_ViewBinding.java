/*
 * Connects LoginView's annotated fields and click methods to the views of its inflated layout, and
 * undoes that connection. The constructor looks up every child by id, casts it to the declared
 * type and stores it in the target's fields. Four of those views also get click listeners that
 * call the target's package-private action methods, which this class can reach because it shares
 * the package. unbind nulls those fields and detaches the listeners, and it may succeed only once
 * per instance.
 */
package de.fendazo.fendazo360.modules.login.ui.views;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.IconView;
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton;
import de.fendazo.sharedui.widgets.FendazoText;

public class LoginView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already cleared.
   */
  private LoginView target;

  /**
   * Kept only so that unbind can remove the click listener installed on this view.
   */
  private View forgotPasswordView;

  private View loginButtonView;

  private View logoutButtonView;

  private View registerButtonView;

  @UiThread
  public LoginView_ViewBinding(final LoginView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has a different type, so a
    // layout lacking any of these views fails at bind time rather than on first use.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.loginScrollview, "field 'mScrollView'", NestedScrollView.class);
    target.mMail = Utils.findRequiredViewAsType(source, R.id.loginMailEditText, "field 'mMail'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.loginPasswordEditText, "field 'mPassword'", EditText.class);
    target.mLoginHeadline = Utils.findRequiredViewAsType(source, R.id.loginHeadline, "field 'mLoginHeadline'", FendazoText.class);
    target.mLoginInfoText = Utils.findRequiredViewAsType(source, R.id.loginInfoText, "field 'mLoginInfoText'", FendazoText.class);
    // For clickable views the plain view is fetched first, used as the listener target, and then
    // cast for the field.
    view = Utils.findRequiredView(source, R.id.forgotPasswordTextButton, "field 'mForgotPasswordTextButton' and method 'forgotPasswordButtonClicked'");
    target.mForgotPasswordTextButton = Utils.castView(view, R.id.forgotPasswordTextButton, "field 'mForgotPasswordTextButton'", FendazoText.class);
    forgotPasswordView = view;
    // DebouncingOnClickListener ignores taps that arrive before the main thread has processed the
    // previous one, so a quick double tap calls forgotPasswordButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgotPasswordButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'mLoginButton' and method 'loginButtonClicked'");
    target.mLoginButton = Utils.castView(view, R.id.loginButton, "field 'mLoginButton'", RoundIconButton.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutButton, "field 'mLogoutButton' and method 'onLogoutClicked'");
    target.mLogoutButton = Utils.castView(view, R.id.logoutButton, "field 'mLogoutButton'", RoundIconButton.class);
    logoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerButton, "field 'mRegisterButton' and method 'registerButtonClicked'");
    target.mRegisterButton = Utils.castView(view, R.id.registerButton, "field 'mRegisterButton'", RoundIconButton.class);
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerButtonClicked();
      }
    });
    target.mLoginAgainInfo = Utils.findRequiredViewAsType(source, R.id.loginAgainInfo, "field 'mLoginAgainInfo'", TextView.class);
    target.mLoginAgainIconlayout = Utils.findRequiredViewAsType(source, R.id.loginAgainIcon, "field 'mLoginAgainIconlayout'", IconView.class);
    target.mRegistrationInfoText = Utils.findRequiredViewAsType(source, R.id.registrationInfoText, "field 'mRegistrationInfoText'", FendazoText.class);
    target.mRegistrationInfoContainer = Utils.findRequiredViewAsType(source, R.id.registrationInfoContainer, "field 'mRegistrationInfoContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, LoginView's getters fall back to empty strings, and methods that
    // dereference these fields must not be called.
    target.mScrollView = null;
    target.mMail = null;
    target.mPassword = null;
    target.mLoginHeadline = null;
    target.mLoginInfoText = null;
    target.mForgotPasswordTextButton = null;
    target.mLoginButton = null;
    target.mLogoutButton = null;
    target.mRegisterButton = null;
    target.mLoginAgainInfo = null;
    target.mLoginAgainIconlayout = null;
    target.mRegistrationInfoText = null;
    target.mRegistrationInfoContainer = null;

    // Removing the listeners drops their captured references to target, so these views no longer
    // reach the LoginView through them.
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    logoutButtonView.setOnClickListener(null);
    logoutButtonView = null;
    registerButtonView.setOnClickListener(null);
    registerButtonView = null;
  }
}
