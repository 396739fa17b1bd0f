/*
 * Shows the login screen and, once a user is signed in, an account view in its place, both inside
 * one base view that can also show a registration web view. The login type read from the arguments
 * in onCreate decides which inner view updateContainerView puts into the base view and which extra
 * flow starts in onCreateView, so onCreate must run first. Listener objects on the three views
 * turn taps into calls to LoginService, LoginSettingsService and SyncUserDataService. Each service
 * reports back through a callback that refreshes the container, fills form fields, shows alerts or
 * navigates away. The fragment listens on the event bus only between onResume and onPause, and a
 * LogoutEvent clears the loading overlay that logoutUser turned on.
 */
package de.fendazo.fendazo360.modules.login.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fendazo.heartbeats.R;
import com.fendazo.sdk.modules.login.network.models.EGetUserResponseErrorCode;

import de.fendazo.fendazo360.core.alerts.AlertHelper;
import de.fendazo.fendazo360.core.alerts.AlertHelper2;
import de.fendazo.fendazo360.core.ui.BaseFragment;
import de.fendazo.fendazo360.core.ui.Fragment_NavigationActivityKt;
import de.fendazo.fendazo360.core.ui.NavigationActivity;
import de.fendazo.fendazo360.core.ui.navigation.AppCompatActivity_NavigationKt;
import de.fendazo.fendazo360.core.utils.CheckInternetAvailableUtil;
import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment;
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType;
import de.fendazo.fendazo360.modules.disturber.ui.DisturberFragment;
import de.fendazo.fendazo360.modules.login.ResetPasswordFragment;
import de.fendazo.fendazo360.modules.login.events.LogoutEvent;
import de.fendazo.fendazo360.modules.login.service.LoginService;
import de.fendazo.fendazo360.modules.login.ui.adapter.ServiceAdapterUtil;
import de.fendazo.fendazo360.modules.login.ui.adapter.models.AvailablePreventionProgramAdapterItem;
import de.fendazo.fendazo360.modules.login.ui.adapter.models.AvailableTelecareServiceAdapterItem;
import de.fendazo.fendazo360.modules.login.ui.views.BaseLoginView;
import de.fendazo.fendazo360.modules.login.ui.views.LoginView;
import de.fendazo.fendazo360.modules.login.ui.views.LogoutView;
import de.fendazo.fendazo360.modules.login.utils.LoginUtil;
import de.fendazo.fendazo360.modules.registration.models.EAction;
import de.fendazo.fendazo360.modules.registration.models.ERegistrationResult;
import de.fendazo.fendazo360.modules.registration.models.RegistrationResponse;
import de.fendazo.fendazo360.modules.registration.ui.EnrollmentJSWebViewFragment;
import de.fendazo.fendazo360.modules.report.ui.fragments.ReportListFragment;
import de.fendazo.fendazo360.modules.screening.ScreeningService;
import de.fendazo.fendazo360.modules.screening.models.Screening;
import de.fendazo.fendazo360.modules.screening.ui.ScreeningInfoScreenFragment;
import de.fendazo.fendazo360.modules.sharings.SharingInfoScreenFragment;
import de.fendazo.fendazo360.modules.sharings.SharingService;
import de.fendazo.fendazo360.modules.sharings.models.Sharing;
import de.fendazo.fendazo360.modules.userdata.LoginSettingsService;
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService;
import de.fendazo.fendazo360.modules.userdata.UserDataService;
import de.fendazo.fendazo360.modules.voucher.ui.VoucherFragment;
import de.fendazo.fendazo360.widgets.webview.RegistrationWebView;
import de.fendazo.sharedbase.eventbus.BusProvider;
import de.fendazo.sharedbase.utils.Activity_hideKeyboardKt;
import de.fendazo.sharedbase.utils.Log;
import de.fendazo.sharedbase.utils.Utils;
import de.fendazo.sharedui.adapter.AdapterSection;
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LegacyLoginFragment extends BaseFragment {

    /**
     * The simple class name prefixes the argument keys below, so they cannot collide with keys
     * used by other fragments.
     */
    private static final String TAG = LegacyLoginFragment.class.getSimpleName();

    /**
     * The key works out to "LegacyLoginFragment.extra.LOGIN_TYPE", and the two keys after it
     * follow the same pattern.
     */
    private static final String EXTRA_LOGIN_TYPE = TAG
            + ".extra.LOGIN_TYPE";
    private static final String EXTRA_EXTERNAL_LOGIN_USER = TAG
            + ".extra.EXTERNAL_LOGIN_USER";
    private static final String EXTRA_EXTERNAL_LOGIN_PASSWORD = TAG
            + ".extra.EXTERNAL_LOGIN_PASSWORD";

    /**
     * loginView and logoutView are not shown on their own; updateContainerView places one of them
     * inside baseLoginView. All three are null until onCreateView inflates them.
     */
    private LoginView loginView;
    private LogoutView logoutView;
    private BaseLoginView baseLoginView;

    /**
     * Read from the arguments in onCreate. onCreateView replaces EXTERNAL_LOGIN with NORMAL once
     * it has started the automatic login.
     */
    private ELoginType loginType;
    /**
     * Set only through newExternalLoginInstance and copied into the login form when the type is
     * EXTERNAL_LOGIN.
     */
    private String externalLoginUser;
    private String externalLoginPassword;

    /**
     * Binds the reason into the callback so onConfirmEmailResult can pick the alert texts for that
     * reason. Both confirm methods pass the same reason to the service and to this builder.
     */
    private Function1<LoginService.EConfirmEmailResult, Unit> createConfirmEmailCallback(LoginService.EConfirmEmailReason reason) {
        return confirmEmailResult -> {
            return onConfirmEmailResult(reason, confirmEmailResult);
        };
    }

    /**
     * Handles events from the base view: actions from the web view, onCompleted, and changes of
     * web type.
     */
    private BaseLoginView.IBaseLoginViewListener baseLoginViewListener = new BaseLoginView.IBaseLoginViewListener() {
        @Override
        public void onAction(EAction eAction, Object o) {
            handleRegistrationAction(eAction, o);
        }

        @Override
        public void onCompleted() {
            // The loading overlay is cleared before the alert appears. Choosing retry turns it
            // back on while the web view reloads; abort only closes the alert.
            GlobalOverlayFactory.setLoading(false);
            final DialogInterface.OnClickListener abortListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // do nothing
                }
            };
            final DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GlobalOverlayFactory.setLoading(true);
                    baseLoginView.reloadWebView();
                }
            };
            AlertHelper.showNoInternetAlert(requireActivity(), abortListener, retryListener);
        }

        @Override
        public void onWebTypeChanged(RegistrationWebView.EWebType eWebType) {
            // Only these three web types reveal the web view. Any other value matches no case and
            // leaves the view unchanged. The menu is invalidated so it is rebuilt for the new
            // screen.
            switch (eWebType) {
                case REGISTRATION:
                case PASSWORD_LOST:
                case SETTINGS:
                    // show webview
                    GlobalOverlayFactory.setLoading(false);
                    baseLoginView.setWebViewVisible(true);
                    requireActivity().invalidateOptionsMenu();
                    break;
            }
        }
    };

    /**
     * Handles the buttons on the login form.
     */
    private LoginView.ILoginViewListener loginViewListener = new LoginView.ILoginViewListener() {
        @Override
        public void onLogout() {
            showLogoutAlert();
        }

        @Override
        public void onRegister() {
            // Registration starts on the voucher screen.
            AppCompatActivity_NavigationKt.navigateTo(Fragment_NavigationActivityKt.toNavigationActivity(LegacyLoginFragment.this), new VoucherFragment());
        }

        @Override
        public void onForgotPassword() {
            // The navigation is handed to the internet-check helper, which decides whether to run
            // it.
            CheckInternetAvailableUtil.useFunctionWithInternetCheck(requireContext(), this::navigateToResetPassword);
        }

        @Override
        public void onLogin() {
            attemptLogin();
        }

        // Returns Unit.INSTANCE so the method matches the Kotlin function type the internet-check
        // helper expects.
        private Unit navigateToResetPassword() {
            AppCompatActivity_NavigationKt.navigateTo(Fragment_NavigationActivityKt.toNavigationActivity(LegacyLoginFragment.this), new ResetPasswordFragment());
            return Unit.INSTANCE;
        }
    };

    /**
     * Handles selections and the save button on the signed-in account view.
     */
    private LogoutView.ILogoutViewListener logoutViewListener = new LogoutView.ILogoutViewListener() {
        @Override
        public void onTelecareServiceSelected(AvailableTelecareServiceAdapterItem availableTelecareServiceAdapterItem) {
            // Both cases open ReportListFragment, each through a different factory. Types other
            // than these two do nothing.
            switch (availableTelecareServiceAdapterItem.getModel().getMType()) {
                case REPORT_ANALYZE:
                    // start reportanalyze
                    AppCompatActivity_NavigationKt.navigateTo(Fragment_NavigationActivityKt.toNavigationActivity(LegacyLoginFragment.this), ReportListFragment.newInstanceForReportAnalyze());
                    break;

                case DOSSIER:
                    // start dossier
                    AppCompatActivity_NavigationKt.navigateTo(Fragment_NavigationActivityKt.toNavigationActivity(LegacyLoginFragment.this), ReportListFragment.newInstanceForDossier());
                    break;
            }
        }

        @Override
        public void onPreventionProgramSelected(AvailablePreventionProgramAdapterItem availablePreventionProgramAdapterItem) {
            switch (availablePreventionProgramAdapterItem.getModel().getMType()) {
                case SCREENING:
                    // If no current screening exists, a non-fatal exception is recorded in
                    // Crashlytics and the screen stays where it is.
                    Screening screening = ScreeningService.getCurrentScreening();
                    if (screening != null) {
                        AppCompatActivity_NavigationKt.navigateTo(Fragment_NavigationActivityKt.toNavigationActivity(LegacyLoginFragment.this), ScreeningInfoScreenFragment.Companion.newInstance(screening, true));
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Try to open Screening Info Screen but no screening available"));
                    }
                    break;

                case SHARING:
                    // A sharing item carries its id in the model, and the full Sharing is looked
                    // up from that id. If the lookup returns null, an exception is recorded in
                    // place of navigating.
                    String sharingId = availablePreventionProgramAdapterItem.getModel().getMId();
                    Sharing sharing = SharingService.INSTANCE.findSharingById(sharingId);
                    if (sharing != null) {
                        AppCompatActivity_NavigationKt.navigateTo((NavigationActivity) requireActivity(), SharingInfoScreenFragment.Companion.newInstance(sharing));
                    } else {
                        FirebaseCrashlytics.getInstance().recordException(new IllegalArgumentException("Tried to show info screen for sharing with id "+sharingId+" but it's null"));
                    }
                    break;
            }
        }

        @Override
        public void onSave() {
            submitVoucher();
        }
    };

    /**
     * Handles the forgot-password web flow. SUBMITTED only shows the loading overlay, and FINISHED
     * ends it with a success alert or an error alert. Other actions are ignored.
     */
    private void handleRegistrationAction(EAction eAction, Object object) {
        Log.e(TAG, "handleRegistrationWebviewActions: " + eAction);

        switch (eAction) {
            case PASSWORD_LOST_SUBMITTED:
                GlobalOverlayFactory.setLoading(true);
                break;

            case PASSWORD_LOST_FINISHED:
                // For FINISHED the payload must be a RegistrationResponse, or this cast throws.
                RegistrationResponse model = (RegistrationResponse) object;

                if (model.getResult() == ERegistrationResult.SUCCESS) {
                    // display alert that password has been submitted
                    showPasswordSubmittedAlert();
                } else {
                    showRegistrationError(model.getResult());
                }
                break;
        }
    }

    /**
     * Clears the loading overlay, then shows an alert for three known failures. Retry turns
     * loading back on and repeats the last web action. Abort hides the web view and refreshes the
     * keyboard and menu. Any other result only clears the overlay.
     */
    private void showRegistrationError(ERegistrationResult eRegistrationResult) {
        GlobalOverlayFactory.setLoading(false);

        final DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GlobalOverlayFactory.setLoading(true);
                // retry
                baseLoginView.retryWebAction();
            }
        };
        final DialogInterface.OnClickListener abortListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                baseLoginView.setWebViewVisible(false);
                hideKeyboardAndRefreshMenu();
            }
        };

        switch (eRegistrationResult) {
            case SERVER_COMMUNICATION_ERROR:
                AlertHelper.showServerErrorAlert(requireContext(), abortListener, retryListener);
                break;

            case TOO_MANY_REQUESTS:
                AlertHelper.showTooManyRequestsAlert(requireContext(), abortListener, retryListener);
                break;

            case NO_INTERNET:
                AlertHelper.showNoInternetAlert(requireContext(), abortListener, retryListener);
                break;
        }
    }

    /**
     * Hides the web view before the alert so the user returns to the login form. The alert has no
     * click listener.
     */
    private void showPasswordSubmittedAlert() {
        GlobalOverlayFactory.setLoading(false);

        baseLoginView.setWebViewVisible(false);
        hideKeyboardAndRefreshMenu();

        AlertHelper.showOkAlert(
                getContext(),
                SyncIds.FORGOT_PASSWORD_SCREEN_ALERT_PASSWORD_SUBMITTED.getLocalizedText(),
                null,
                false
        );
    }

    /**
     * Refreshes the container first so it matches the state after the sync. Then it goes to the
     * disturber screen if the result picks one, with DashboardFragment as the fallback class, or
     * straight to the dashboard.
     */
    private void onSyncSuccess(SyncUserDataService.ESyncResult.SUCCESS success) {
        updateContainerView();

        DisturberCallType disturberCallType = success.pickDisturberCall();

        NavigationActivity navigationActivity = Fragment_NavigationActivityKt.toNavigationActivity(this);
        if (disturberCallType != null) {
            // navigate to disturber screen with fallback to dashboard
            AppCompatActivity_NavigationKt.navigateTo(navigationActivity, DisturberFragment.newInstance(disturberCallType), DashboardFragment.class,false);
        } else {
            // navigate to dashboard
            AppCompatActivity_NavigationKt.navigateTo(navigationActivity, new DashboardFragment(), DashboardFragment.class, true);
        }
    }

    /**
     * Hides the keyboard first. SUCCESS puts the confirmed address into the user field.
     * ABORTED_ON_NETWORK_ERROR shows a back-or-logout alert whose texts depend on the reason. Any
     * other result does nothing.
     */
    private Unit onConfirmEmailResult(LoginService.EConfirmEmailReason eConfirmEmailReason, LoginService.EConfirmEmailResult eConfirmEmailResult) {
        Activity_hideKeyboardKt.hideKeyboard(requireActivity());

        if (eConfirmEmailResult instanceof LoginService.EConfirmEmailResult.SUCCESS) {
            loginView.setMailOrUser(((LoginService.EConfirmEmailResult.SUCCESS)eConfirmEmailResult).getMMail());
        } else if (eConfirmEmailResult instanceof LoginService.EConfirmEmailResult.ABORTED_ON_NETWORK_ERROR) {
            // Both texts stay null if the reason matches neither case below, and they are passed
            // on as null.
            String alertTitle = null;
            String alertMessage = null;
            switch (eConfirmEmailReason) {
                case REGISTRATION_NOT_CONFIRMED:
                    alertTitle = SyncIds.LOGIN_SCREEN_ALERT_TITLE_USER_CANCELED_ENTER_EMAIL_DUE_TO_CONFIRM_EMAIL.getLocalizedText();
                    alertMessage = SyncIds.LOGIN_SCREEN_ALERT_MESSAGE_USER_CANCELED_ENTER_EMAIL_DUE_TO_CONFIRM_EMAIL.getLocalizedText();
                    break;

                case SCREENING_DEACTIVATED:
                    alertTitle = SyncIds.LOGIN_SCREEN_ALERT_TITLE_USER_CANCELED_ENTER_EMAIL_DUE_TO_SCREENING_FINISHED_USER_REQUIRES_EMAIL.getLocalizedText();
                    alertMessage = SyncIds.LOGIN_SCREEN_ALERT_MESSAGE_USER_CANCELED_ENTER_EMAIL_DUE_TO_SCREENING_FINISHED_USER_REQUIRES_EMAIL.getLocalizedText();
                    break;
            }
            AlertHelper2.showBackOrLogoutForUserCanceledEnteringEmailAlertWithTitle(
                getContext(),
                    alertTitle,
                    alertMessage,
                new LegacyLoginFragmentClosure6(this),
                new LegacyLoginFragmentClosure7(this, eConfirmEmailReason));
        }

        return null;
    }

    /**
     * The dialog and button arguments are ignored. Confirming always logs the user out.
     */
    private void onLogoutConfirmed(DialogInterface dialogInterface, int i) {
        logoutUser();
    }

    private void onUserAborted() {
    }

    private void onUserError(EGetUserResponseErrorCode getUserResponseErrorCode) {

    }

    /**
     * Decides the container view and form mode (updateContainerView,
     * loginView.updateForLoginType), which flow onCreateView starts, and how back presses are
     * handled.
     */
    public enum ELoginType {
        NORMAL,
        INVALID,
        ALREADY_LOGGED_IN,
        REGISTRATION_NOT_CONFIRMED,
        PASSWORD_CHANGED,
        ACCOUNT_REQUIRES_EMAIL,
        EXTERNAL_LOGIN,
        UPDATE_REQUIRED_NEW_LOGIN
    }

    /**
     * Hides the keyboard, then checks the form before calling the service. TextUtils.isEmpty is
     * true for null and for "", so a mail of "a@b" with an empty password shows the alert and no
     * request is sent.
     */
    private void attemptLogin() {
        Activity_hideKeyboardKt.hideKeyboard(requireActivity());

        final String mail = loginView.getMailOrUser();
        final String password = loginView.getPassword();

        if (TextUtils.isEmpty(mail) || TextUtils.isEmpty(password)) {
            showLoginAlert(SyncIds.ALERT_MESSAGE_LOGIN_USERNAME_AND_PASSWORD_MUST_BE_ENTERED.getLocalizedText());
            return;
        }

        // The callback handles three results. SUCCESS clears the form, refreshes the container and
        // opens the dashboard. A network abort refreshes the container. NEW_EMAIL_SET writes the
        // new address into the user field. Other results do nothing.
        LoginService.INSTANCE.login(getContext(), getChildFragmentManager(), mail, password, new Function1<LoginService.ELoginResult, Unit>() {
            @Override
            public Unit invoke(LoginService.ELoginResult eLoginResult) {
                // SUCCESS and ABORTED_ON_NETWORK_ERROR are singleton objects, so they are compared
                // by identity. NEW_EMAIL_SET carries data, so it is tested with instanceof.
                if (eLoginResult == LoginService.ELoginResult.SUCCESS.INSTANCE) {
                    loginView.clearInputs();
                    updateContainerView();

                    // navigate to dashboard
                    AppCompatActivity_NavigationKt.navigateTo(Fragment_NavigationActivityKt.toNavigationActivity(LegacyLoginFragment.this), new DashboardFragment(), DashboardFragment.class, true);

                } else if (eLoginResult == LoginService.ELoginResult.ABORTED_ON_NETWORK_ERROR.INSTANCE) {
                    // hide keyboard
                    Activity_hideKeyboardKt.hideKeyboard(requireActivity());
                    updateContainerView();
                } else if (eLoginResult instanceof LoginService.ELoginResult.NEW_EMAIL_SET) {
                    // hide keyboard
                    Activity_hideKeyboardKt.hideKeyboard(requireActivity());
                    loginView.setMailOrUser(((LoginService.ELoginResult.NEW_EMAIL_SET) eLoginResult).getNewEmail());
                }
                return null;
            }
        });
    }

    /**
     * The type is stored in the fragment arguments, which the framework restores when it recreates
     * the fragment, and onCreate reads it back.
     */
    public static LegacyLoginFragment newInstance(ELoginType loginType) {
        LegacyLoginFragment loginFragment = new LegacyLoginFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_LOGIN_TYPE, loginType);
        loginFragment.setArguments(args);
        return loginFragment;
    }

    /**
     * The credentials are stored with putSerializable and read in onCreate with getString. This
     * works because the stored values are Strings.
     */
    public static LegacyLoginFragment newExternalLoginInstance(ELoginType loginType,
                                                               String externalLoginUser,
                                                               String externalLoginPassword) {
        LegacyLoginFragment loginFragment = new LegacyLoginFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_LOGIN_TYPE, loginType);
        args.putSerializable(EXTRA_EXTERNAL_LOGIN_USER, externalLoginUser);
        args.putSerializable(EXTRA_EXTERNAL_LOGIN_PASSWORD, externalLoginPassword);
        loginFragment.setArguments(args);
        return loginFragment;
    }

    /**
     * Used each time the web view is hidden, so the keyboard closes and the menu is rebuilt for
     * the login screen.
     */
    private void hideKeyboardAndRefreshMenu() {
        Activity_hideKeyboardKt.hideKeyboard(requireActivity());
        requireActivity().invalidateOptionsMenu();
    }

    /**
     * Asks the service to confirm the email of an unconfirmed registration. onCreateView calls
     * this for REGISTRATION_NOT_CONFIRMED.
     */
    final void confirmUnconfirmedRegistration() {
        LoginService.INSTANCE.requestEmailConfirmation(
                getContext(),
                getChildFragmentManager(),
                LoginService.EConfirmEmailReason.REGISTRATION_NOT_CONFIRMED,
                createConfirmEmailCallback(LoginService.EConfirmEmailReason.REGISTRATION_NOT_CONFIRMED));
    }

    /**
     * Same flow as above with the SCREENING_DEACTIVATED reason. onCreateView calls this for
     * ACCOUNT_REQUIRES_EMAIL.
     */
    final void confirmScreeningDeactivatedEmail() {
        LoginService.INSTANCE.requestEmailConfirmation(
                getContext(),
                getChildFragmentManager(),
                LoginService.EConfirmEmailReason.SCREENING_DEACTIVATED,
                createConfirmEmailCallback(LoginService.EConfirmEmailReason.SCREENING_DEACTIVATED));
    }


    /**
     * Dispatches the sync result by subtype. SUCCESS goes to onSyncSuccess, API_ERROR passes its
     * error code to onUserError, and USER_ABORTED goes to onUserAborted. Any other subtype is
     * ignored.
     */
    private void syncUserData() {
        SyncUserDataService.INSTANCE.sync(
                requireActivity(),
                true,
                new Function1<SyncUserDataService.ESyncResult, Unit>() {
                    @Override
                    public Unit invoke(SyncUserDataService.ESyncResult eSyncResult) {
                        if (eSyncResult instanceof SyncUserDataService.ESyncResult.SUCCESS) {
                            onSyncSuccess( (SyncUserDataService.ESyncResult.SUCCESS)eSyncResult );
                        } else if (eSyncResult instanceof SyncUserDataService.ESyncResult.API_ERROR) {
                            onUserError( ((SyncUserDataService.ESyncResult.API_ERROR)eSyncResult).getErrorCode());
                        } else if (eSyncResult instanceof SyncUserDataService.ESyncResult.USER_ABORTED) {
                            onUserAborted();
                        }

                        return null;
                    }
                }
        );
    }

    /**
     * Invalidates the menu first, because onCreateOptionsMenu depends on the current login state.
     * Only NORMAL and EXTERNAL_LOGIN can show the account view, and only while someone is logged
     * in. Every other type always shows the login form. Called from onCreateView, onResume and
     * several service callbacks.
     */
    private void updateContainerView() {
        requireActivity().invalidateOptionsMenu();

        switch (loginType) {
            case NORMAL:
            case EXTERNAL_LOGIN:
                if (LoginUtil.INSTANCE.isLoggedIn()) {
                    // set logout view
                    String mail = LoginUtil.INSTANCE.getMail();

                    // If no mail is stored, the default mail is shown so the account view always
                    // has a value to display.
                    if (mail == null) {
                        mail = LoginUtil.INSTANCE.getDefaultMail();
                    }

                    logoutView.setMail(mail);
                    baseLoginView.setContainerView(logoutView);

                    // The sections are rebuilt on every refresh, so the service list reflects the
                    // state after a login, sync or voucher change.
                    ArrayList<AdapterSection> sections = ServiceAdapterUtil.INSTANCE.buildSections();
                    logoutView.setSections(sections);
                } else {
                    baseLoginView.setContainerView(loginView);

                }
                break;

            case ALREADY_LOGGED_IN:
            case INVALID:
            case REGISTRATION_NOT_CONFIRMED:
            case PASSWORD_CHANGED:
            case ACCOUNT_REQUIRES_EMAIL:
            case UPDATE_REQUIRED_NEW_LOGIN:
                baseLoginView.setContainerView(loginView);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read here, before onCreateView, which relies on loginType. Without
        // arguments all three fields stay null.
        Bundle args = getArguments();
        if (args != null) {
            loginType = (ELoginType) args.getSerializable(EXTRA_LOGIN_TYPE);
            externalLoginUser = args.getString(EXTRA_EXTERNAL_LOGIN_USER);
            externalLoginPassword = args.getString(EXTRA_EXTERNAL_LOGIN_PASSWORD);
        }

        setHasOptionsMenu(true);

        // This changes the soft input mode of the whole activity window, not only this fragment.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @SuppressLint({"ResourceType"})
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Menu items are added only when isAnonymousUser returns false. Both null and true leave
        // the menu empty.
        Boolean loginState = LoginUtil.INSTANCE.isAnonymousUser();
        if (loginState != null && !loginState) {
            inflater.inflate(R.menu.menu_login_fragment, menu);
            MenuItem menuItem = menu.findItem(R.id.more);
            menuItem.setTitle(SyncIds.BUTTON_LABEL_CONTINUE.getLocalizedText());
            menuItem = menu.findItem(R.id.logout);
            menuItem.setTitle(SyncIds.LOGOUT_SCREEN_LOGOUT_BUTTON_TITLE.getLocalizedText());
            menuItem = menu.findItem(R.id.deleteAccount);
            // The delete-account title is coloured red across its full length, from 0 to
            // s.length().
            SpannableString s = new SpannableString(SyncIds.LOGOUT_SCREEN_DELETE_ACCOUNT_BUTTON_TITLE.getLocalizedText());
            s.setSpan(new ForegroundColorSpan(
                            ContextCompat.getColor(requireContext(), R.color.cardio_finder_button_red)),
                    0, s.length(), 0);
            menuItem.setTitle(s);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The three views are inflated with attachToRoot false. Only baseLoginView is returned;
        // the other two are placed into it by updateContainerView.
        baseLoginView = (BaseLoginView) inflater.inflate(R.layout.fragment_base_login, container, false);
        baseLoginView.reset();
        baseLoginView.setViewListener(baseLoginViewListener);

        logoutView = (LogoutView) inflater.inflate(R.layout.fragment_logout, container, false);
        logoutView.reset();
        logoutView.setViewListener(logoutViewListener);

        loginView = (LoginView) inflater.inflate(R.layout.fragment_login, container, false);
        // loginView must be configured before updateContainerView, which may make it the visible
        // container.
        loginView.updateForLoginType(loginType, false);
        loginView.setViewListener(loginViewListener);

        updateContainerView();

        // The email confirmation flows start only after the container is set, so the login form is
        // already in place behind their dialogs.
        if (loginType == ELoginType.REGISTRATION_NOT_CONFIRMED) {
            confirmUnconfirmedRegistration();
        }

        if (loginType == ELoginType.ACCOUNT_REQUIRES_EMAIL) {
            confirmScreeningDeactivatedEmail();
        }

        // loginView receives keyboard show and hide events for the host activity.
        KeyboardVisibilityEvent.setEventListener(requireActivity(), loginView);

        // The form is filled before the login attempt because attemptLogin reads its credentials
        // from the form. Switching to NORMAL first means a later onCreateView on this same
        // instance does not repeat the automatic login.
        if (loginType == ELoginType.EXTERNAL_LOGIN) {
            loginView.setMailOrUser(externalLoginUser);
            loginView.setPassoword(externalLoginPassword);
            // display the default login type
            loginType = ELoginType.NORMAL;
            attemptLogin();
        }

        return baseLoginView;
    }

    /**
     * The overlay stays visible until onLogoutEvent clears it. That event is only received while
     * the fragment is resumed.
     */
    public void logoutUser() {
        GlobalOverlayFactory.setLoading(true);
        LoginService.logout(requireActivity(), null);
    }

    public void submitVoucher() {
        Activity_hideKeyboardKt.hideKeyboard(requireActivity());

        // The voucher is read before the request so it can be written back into the field if the
        // user aborts.
        final String voucher = logoutView.getVoucher();

        LoginSettingsService.INSTANCE.savePartnerId(
                getContext(),
                getChildFragmentManager(),
                voucher,
                new Function1<UserDataService.PatchResult, Void>() {
                    @Override
                    public Void invoke(UserDataService.PatchResult patchResult) {
                        // SUCCESS shows the returned partner id in the mail slot when one is
                        // given, clears the voucher field and starts a user data sync.
                        // USER_ABORTED refreshes the view and restores the voucher.
                        // USER_LOGGED_OUT only refreshes. USER_NEED_TO_ENROLL opens the enrollment
                        // web view with the returned URL.
                        if (patchResult instanceof UserDataService.PatchResult.SUCCESS) {
                            UserDataService.PatchResult.SUCCESS success = (UserDataService.PatchResult.SUCCESS)patchResult;
                            // update the displayed mail
                            if (success.getPartnerId() != null) {
                                logoutView.setMail(success.getPartnerId());
                            }
                            // reset
                            logoutView.setVoucher("");

                            syncUserData();
                        } else if (patchResult instanceof UserDataService.PatchResult.USER_ABORTED) {
                            updateContainerView();
                            // restore the entered voucher
                            logoutView.setVoucher(voucher);
                        } else if (patchResult instanceof UserDataService.PatchResult.USER_LOGGED_OUT) {
                            updateContainerView();
                        } else if (patchResult instanceof UserDataService.PatchResult.USER_NEED_TO_ENROLL) {
                            UserDataService.PatchResult.USER_NEED_TO_ENROLL userNeedToEnroll = (UserDataService.PatchResult.USER_NEED_TO_ENROLL)patchResult;
                            AppCompatActivity_NavigationKt.navigateTo(Fragment_NavigationActivityKt.toNavigationActivity(LegacyLoginFragment.this), EnrollmentJSWebViewFragment.Companion.newInstance(userNeedToEnroll.getUrl().toString()));
                        }
                        return null;
                    }
                });
    }

    /**
     * Shows a plain OK alert with no click listener.
     */
    protected void showLoginAlert(String text) {
        showAlert(
                text,
                null
        );
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Logout asks for confirmation first. Delete account opens the summary screen directly.
        // Any other item, including R.id.more, goes to the superclass.
        if (item.getItemId() == R.id.logout) {
            showLogoutAlert();
            return true;
        } else if (item.getItemId() == R.id.deleteAccount) {
            AppCompatActivity_NavigationKt.navigateTo(Fragment_NavigationActivityKt.toNavigationActivity(this), (new AccountDeletionSummaryFragment()));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The OK alert is passed false, and onClickListener may be null.
     */
    protected void showAlert(String text, DialogInterface.OnClickListener onClickListener) {
        AlertHelper.showOkAlert(
                getContext(),
                text,
                onClickListener,
                false
        );
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden while the activity is still reachable, before the view is torn
        // down.
        Activity_hideKeyboardKt.hideKeyboard(requireActivity());
        super.onDestroyView();
    }

    /**
     * Cancel has no listener and only closes the dialog. The logout button runs onLogoutConfirmed,
     * which calls logoutUser.
     */
    public void showLogoutAlert() {
        AlertHelper.showDialog(
                getContext(),
                SyncIds.LOGOUT_SCREEN_USER_WILL_LOGOUT_ALERT_MESSAGE.getLocalizedText(),
                SyncIds.ALERT_BUTTON_CANCEL.getLocalizedText(),
                null,
                SyncIds.ALERT_BUTTON_LOGOUT.getLocalizedText(),
                (dialogInterface, i) -> onLogoutConfirmed(dialogInterface, i)
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here pairs with the unregister in onPause, so LogoutEvent is only delivered
        // while the screen is in front.
        BusProvider.register(this);

        // Login state may have changed while the screen was away, so the container is chosen
        // again.
        updateContainerView();
    }

    @Override
    public void onPause() {
        BusProvider.unregister(this);
        super.onPause();
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onLogoutEvent(LogoutEvent logoutEvent) {
        GlobalOverlayFactory.setLoading(false);
        AppCompatActivity_NavigationKt.navigateTo(Fragment_NavigationActivityKt.toNavigationActivity(this), new DashboardFragment(), DashboardFragment.class, true);
    }

    /***
     * @return Whether the Back Button Event was consumed
     */
    @Override
    public boolean onBackPressed() {
        // An open web view is closed first. For INVALID and REGISTRATION_NOT_CONFIRMED, back asks
        // to log out instead of leaving. Returning false lets the host handle the press.
        if (baseLoginView.isWebViewVisible()) {
            baseLoginView.setWebViewVisible(false);
            hideKeyboardAndRefreshMenu();
            return true;
        } else if (loginType == ELoginType.INVALID || loginType == ELoginType.REGISTRATION_NOT_CONFIRMED) {
            showLogoutAlert();
            return true;
        }
        return false;
    }
}
