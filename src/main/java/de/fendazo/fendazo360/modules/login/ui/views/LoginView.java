/*
 * Custom RelativeLayout that shows the sign-in form and reshapes it for the reason a sign-in is
 * needed, forwarding button taps and newline input to one listener. After inflation,
 * onFinishInflate binds the child views and installs hints, labels and focus handlers. The host
 * then calls updateForLoginType, which stores the type, restyles the screen and attaches text
 * watchers to both fields. The stored type is shared state: applyAlreadyLoggedInLayout reads it to
 * decide whether the mail field is editable, and onVisibilityChanged reads it to decide whether
 * keyboard changes toggle the login-again hint. Entered values are read back through getMailOrUser
 * and getPassword.
 */
package de.fendazo.fendazo360.modules.login.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.IconView;
import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton;
import de.fendazo.fendazo360.core.utils.WhitespaceTextWatcher;
import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.fendazo360.modules.login.ui.LegacyLoginFragment.ELoginType;
import de.fendazo.sharedui.utils.UiHelper;
import de.fendazo.sharedui.widgets.FendazoText;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.jetbrains.annotations.Nullable;

public class LoginView extends RelativeLayout implements KeyboardVisibilityEventListener
{
	private static final String				TAG		= LoginView.class.getSimpleName();

	@BindView(R.id.loginScrollview)
	public NestedScrollView					mScrollView;

	@BindView(R.id.loginMailEditText)
	public EditText							mMail;											// it is possible to enter usernames in this view --> so labeled view with generic model object Mail

	@BindView(R.id.loginPasswordEditText)
	public EditText							mPassword;

	@BindView(R.id.loginHeadline)
	public FendazoText					mLoginHeadline;

	@BindView(R.id.loginInfoText)
	public FendazoText					mLoginInfoText;

	@BindView(R.id.forgotPasswordTextButton)
	public FendazoText					mForgotPasswordTextButton;

	@BindView(R.id.loginButton)
	public RoundIconButton					mLoginButton;

	@BindView(R.id.logoutButton)
	public RoundIconButton					mLogoutButton;

	@BindView(R.id.registerButton)
	public RoundIconButton					mRegisterButton;

	@BindView(R.id.loginAgainInfo)
	public TextView							mLoginAgainInfo;

	@BindView(R.id.loginAgainIcon)
	public IconView							mLoginAgainIconlayout;

	@BindView(R.id.registrationInfoText)
	public FendazoText					mRegistrationInfoText;

	@BindView(R.id.registrationInfoContainer)
	protected RelativeLayout				mRegistrationInfoContainer;

	/**
	 * Set only by updateForLoginType and null until then, which makes onVisibilityChanged return
	 * without changing anything.
	 */
	ELoginType								loginType;

	/**
	 * Receives all four user actions; every action method checks it for null, so taps before
	 * setViewListener are dropped.
	 */
	private ILoginViewListener				viewListener;

	/**
	 * Kept from the constructor for resolving colors in the two restyling paths.
	 */
	private Context							context;

	public LoginView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Shared styling for every type other than NORMAL and EXTERNAL_LOGIN: darker background, the
	 * refresh title, logout button and login-again hint shown, registration hidden. Callers set
	 * mLoginAgainInfo's text afterwards, because the message differs per type.
	 */
	private void applyAlreadyLoggedInLayout()
	{
		setBackgroundColor(ContextCompat.getColor(context, R.color.darkest_turqoise));
		mMail.setHintTextColor(ContextCompat.getColor(context, R.color.white_50_TP));
		mPassword.setHintTextColor(ContextCompat.getColor(context, R.color.white_50_TP));

		mLoginHeadline.setText(SyncIds.LOGIN_REFRESH_SCREEN_TITLE_LABEL.getLocalizedText());
		mLogoutButton.setText(SyncIds.LOGIN_SCREEN_LOGOUT_BUTTON_LABEL.getLocalizedText());
		mLoginAgainInfo.setVisibility(VISIBLE);
		mLoginAgainIconlayout.setVisibility(VISIBLE);
		mLogoutButton.setVisibility(VISIBLE);

		// Reads loginType, so updateForLoginType must store the type before calling this method.
		// The field stays editable only for these four types; for REGISTRATION_NOT_CONFIRMED and
		// ACCOUNT_REQUIRES_EMAIL it is disabled.
		mMail.setEnabled(	loginType == ELoginType.PASSWORD_CHANGED || 
						    loginType == ELoginType.ALREADY_LOGGED_IN ||
						    loginType == ELoginType.UPDATE_REQUIRED_NEW_LOGIN || 
						    loginType == ELoginType.INVALID);

		mLoginButton.setBackground(RoundIconButton.EBackground.CYAN_DARK);
		mLogoutButton.setBackground(RoundIconButton.EBackground.CYAN_DARK);

		mRegistrationInfoContainer.setVisibility(GONE);
		mRegisterButton.setVisibility(GONE);
	}

	/**
	 * When the field gains focus, the container scrolls to the field's left and bottom edge to
	 * bring it into view; when the field loses focus, the soft keyboard for this window is closed.
	 */
	private void onMailFocusChanged(View view, boolean hasFocus)
	{
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (hasFocus)
		{
			mScrollView.scrollTo(mMail.getLeft(), mMail.getBottom());
		}
		else
		{
			imm.hideSoftInputFromWindow(mMail.getWindowToken(), 0);
		}
	}

	/**
	 * Same handling as onMailFocusChanged, but the scroll target is the field's top edge rather
	 * than its bottom.
	 */
	private void onPasswordFocusChanged(View view, boolean hasFocus)
	{
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (hasFocus)
		{
			mScrollView.scrollTo(mPassword.getLeft(), mPassword.getTop());
		}
		else
		{
			imm.hideSoftInputFromWindow(mPassword.getWindowToken(), 0);
		}
	}

	private void setupTextFields()
	{
		// Masks the typed characters; the password variation is a variation of TYPE_CLASS_TEXT, so
		// both flags are combined.
		mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		mLoginButton.setText(SyncIds.LOGIN_SCREEN_LOGIN_BUTTON_LABEL.getLocalizedText());

		mForgotPasswordTextButton.setText(SyncIds.LOGIN_SCREEN_FORGOT_PASSWORD.getLocalizedText());

		mMail.setOnFocusChangeListener((view, hasFocus) -> onMailFocusChanged(view, hasFocus));
		mMail.setHint(SyncIds.LOGIN_INPUT_HINT_EMAIL.getLocalizedText());

		mPassword.setOnFocusChangeListener((view, hasFocus) -> onPasswordFocusChanged(view, hasFocus));
		mPassword.setHint(SyncIds.LOGIN_INPUT_HINT_PASSWORD.getLocalizedText());
	}

	/**
	 * The keyboard visibility library calls this with visible true when the soft keyboard opens.
	 * For re-login types the icon and message are hidden while the keyboard is up and shown again
	 * when it closes. For NORMAL, EXTERNAL_LOGIN, or before any type was set, nothing changes.
	 */
	@Override
	public void onVisibilityChanged(boolean visible)
	{
		if ((loginType == null) ||
			(loginType.equals(ELoginType.NORMAL) || loginType.equals(ELoginType.EXTERNAL_LOGIN)))
		{
			return;
		}

		mLoginAgainIconlayout.setVisibility(visible ? GONE : VISIBLE);
		mLoginAgainInfo.setVisibility(visible ? GONE : VISIBLE);
	}

	public void clearInputs()
	{
		mMail.setText("");
		mPassword.setText("");
	}

	/**
	 * Stores the type, then restyles the screen for it. NORMAL and EXTERNAL_LOGIN get the light
	 * background, an enabled mail field and optional registration; every other listed type goes
	 * through applyAlreadyLoggedInLayout plus its own message. hideRegistration only matters for
	 * the first two, because the shared layout always hides registration. Example:
	 * ALREADY_LOGGED_IN with hideRegistration false still hides the register button.
	 */
	public void updateForLoginType(ELoginType ELoginType, boolean hideRegistration)
	{
		this.loginType = ELoginType;
		switch (ELoginType)
		{
			case NORMAL:
			case EXTERNAL_LOGIN:
				setBackgroundColor(ContextCompat.getColor(context, R.color.main_turqoise));

				mLoginHeadline.setText(SyncIds.LOGIN_SCREEN_TITLE_LABEL.getLocalizedText());
				mLoginInfoText.setText(SyncIds.LOGIN_SCREEN_INFO_TEXT_ENTER_LOGIN_DATA.getLocalizedText());
				mLoginAgainInfo.setVisibility(GONE);
				mLoginAgainIconlayout.setVisibility(GONE);
				mMail.setEnabled(true);

				mLoginButton.setBackground(RoundIconButton.EBackground.CYAN_DARK);

				mLogoutButton.setVisibility(GONE);

				// Removes the ABOVE anchor only for the plain sign-in case; the re-login layouts
				// keep whatever rule the layout defines.
				clearScrollViewRule();

				if (hideRegistration)
				{
					mRegisterButton.setVisibility(GONE);
					mRegistrationInfoContainer.setVisibility(GONE);
				}
				else
				{
					mRegisterButton.setText(SyncIds.LOGIN_SCREEN_REGISTRATION_BUTTON_LABEL.getLocalizedText());
					mRegistrationInfoText.setText(SyncIds.LOGIN_SCREEN_REGISTRATION_INFO_LABEL.getLocalizedText());
					mRegistrationInfoContainer.setVisibility(VISIBLE);
				}
				break;
			case ALREADY_LOGGED_IN:
				applyAlreadyLoggedInLayout();
				mLoginAgainInfo.setText(SyncIds.LOGIN_SCREEN_INFO_TEXT_LABEL_ALREADY_LOGGED_IN_ON_DIFFERENT_DEVICE.getLocalizedText());
				break;
			case REGISTRATION_NOT_CONFIRMED:
				applyAlreadyLoggedInLayout();
				mLoginAgainInfo.setText(SyncIds.LOGIN_SCREEN_INFO_TEXT_LABEL_CONFIRM_EMAIL.getLocalizedText());
				break;
			case PASSWORD_CHANGED:
				applyAlreadyLoggedInLayout();
				mLoginAgainInfo.setText(SyncIds.LOGIN_SCREEN_INFO_TEXT_LABEL_PASSWORD_INVALID_DUE_CHANGE.getLocalizedText());
				break;
			case ACCOUNT_REQUIRES_EMAIL:
				applyAlreadyLoggedInLayout();
				mLoginAgainInfo.setText(SyncIds.LOGIN_SCREEN_INFO_TEXT_LABEL_SCREENING_FINISHED_USER_REQUIRES_EMAIL.getLocalizedText());
				break;
			case UPDATE_REQUIRED_NEW_LOGIN:
				applyAlreadyLoggedInLayout();
				mLoginAgainInfo.setText(SyncIds.LOGIN_SCREEN_INFO_TEXT_LABEL_UPDATE_REQUIRES_NEW_LOGIN.getLocalizedText());
				break;
			case INVALID:
				applyAlreadyLoggedInLayout();
				mLoginAgainInfo.setText(SyncIds.LOGIN_SCREEN_INFO_TEXT_LABEL_SESSION_INVALID.getLocalizedText());
				break;
			default:
				break;
		}

		// clear spaces from the input, and call login button when the newline is detected
		mMail.addTextChangedListener(new WhitespaceTextWatcher()
		{
			@Override
			public void onTextChanged(@Nullable CharSequence text, int start, int lengthBefore, int lengthAfter)
			{
				// Runs WhitespaceTextWatcher's own handling before the newline check below.
				super.onTextChanged(text, start, lengthBefore, lengthAfter);

				// When setTextWithoutNewlines returns true, the same listener callback as a
				// login-button tap runs.
				if (UiHelper.setTextWithoutNewlines(mMail, text))
				{
					loginButtonClicked();
				}
			}
		});
		// call login button when the newline is detected
		mPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Applies the same newline check as the mail field, so a newline in either field
				// submits.
				if (UiHelper.setTextWithoutNewlines(mPassword, s)) {
					loginButtonClicked();
				}
			}
		});
	}

	// ----------------------------------------
	// MARK: Actions
	// ----------------------------------------

	@OnClick(R.id.forgotPasswordTextButton)
    /* package */ void forgotPasswordButtonClicked()
	{
		if (viewListener != null)
		{
			viewListener.onForgotPassword();
		}
	}

	/**
	 * It is possible to enter a username instead of a mail, this is why the edit view is named as is.
	 * 
	 * @return the mail view entry as string
	 */
	public String getMailOrUser()
	{
		// Returns an empty string instead of null when the field is unbound (for example after
		// LoginView_ViewBinding.unbind cleared it) or has no text, so callers can validate without
		// null checks.
		if ((mMail != null) && mMail.getText() != null)
		{
			return mMail.getText().toString();
		}

		return "";
	}

	public String getPassword()
	{
		if ((mPassword != null) && mPassword.getText() != null)
		{
			return mPassword.getText().toString();
		}

		return "";
	}

	/**
	 * Reached both from the bound login button and from the text watchers when a newline is
	 * entered.
	 */
	@OnClick(R.id.loginButton)
    /* package */ void loginButtonClicked()
	{
		if (viewListener != null)
		{
			viewListener.onLogin();
		}
	}

	// ----------------------------------------
	// MARK: View Lifecycle
	// ----------------------------------------

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// Binding must come first, because setupTextFields dereferences the bound fields, which
		// stay null until ButterKnife assigns them.
		ButterKnife.bind(this);

		setupTextFields();
	}

	@OnClick(R.id.logoutButton)
    /* package */ void onLogoutClicked()
	{
		if (viewListener != null)
		{
			viewListener.onLogout();
		}
	}

	@OnClick(R.id.registerButton)
    /* package */ void registerButtonClicked()
	{
		if (viewListener != null)
		{
			viewListener.onRegister();
		}
	}

	/**
	 * setText fires the text watchers added by updateForLoginType, so a value passed here goes
	 * through the same newline check as typed input.
	 */
	public void setMailOrUser(String mailOrUser)
	{
		mMail.setText(mailOrUser);
	}

	public void setPassoword(String password)
	{
		mPassword.setText(password);
	}

	public void setViewListener(ILoginViewListener viewListener)
	{
		this.viewListener = viewListener;
	}

	private void clearScrollViewRule()
	{
		// The cast requires the scroll view's parent to be a RelativeLayout. Removing ABOVE frees
		// the scroll view from the sibling it was anchored above, and setLayoutParams reapplies
		// the params so a new layout pass uses them.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
		params.removeRule(RelativeLayout.ABOVE);
		mScrollView.setLayoutParams(params);
	}

	/**
	 * Callbacks for the four user actions; they carry no data, so the listener reads the
	 * credentials through getMailOrUser and getPassword.
	 */
	public interface ILoginViewListener
	{
		void onForgotPassword();

		void onLogin();

		void onLogout();

		void onRegister();
	}
}
