/*
 * Hosts the app's main screen: a drawer with a menu list, a toolbar, a fragment back stack that
 * starts at DashboardFragment, and a separate overlay container that holds at most one content
 * fragment. Navigation requests come from menu clicks, push messages, activity results, EventBus
 * events and the report callbacks, and nearly all of them end in navigateTo with a new fragment.
 * On every back-stack change, updateToolbarForCurrentFragment reapplies the drawer lock, display
 * style, action bar and orientation of the new top fragment. When that fragment is the dashboard,
 * it also calls showNextPendingScreen. That method reads the flags set by onCreate,
 * onActivityResult and setShowPaymentScreenOnResume, opens at most one queued screen per call and
 * clears the flag it acted on.
 */
package de.fendazo.fendazo360.core.ui

import android.animation.ValueAnimator
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.view.GravityCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fendazo.heartbeats.R
import com.fendazo.sdk.modules.deviceconfig.DeviceConfigService
import com.fendazo.sdk.modules.login.network.models.EGetUserResponseErrorCode
import com.fendazo.sdk.modules.payment.models.ESubscriptionType
import com.fendazo.sdk.modules.reminder.models.ENotificationRedirection
import de.fendazo.fendazo360.core.alerts.AlertHelper
import de.fendazo.fendazo360.core.alerts.AlertHelper2
import de.fendazo.fendazo360.core.apprunningmode.AppRunningModeProcessor
import de.fendazo.fendazo360.core.extensions.sdk.showDeviceConfigDialogIfNeeded
import de.fendazo.fendazo360.core.network.HeartbeatsRequestHandler
import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs
import de.fendazo.fendazo360.core.push.PushMessageQueue
import de.fendazo.fendazo360.core.push.events.PushReceivedEvent
import de.fendazo.fendazo360.core.push.models.DossierPushMessage
import de.fendazo.fendazo360.core.push.models.EPushContext
import de.fendazo.fendazo360.core.push.models.IPushMessage
import de.fendazo.fendazo360.core.push.models.ReportPushMessage
import de.fendazo.fendazo360.core.thirdpartyhandling.EventTracker
import de.fendazo.fendazo360.core.ui.compose.setUpOrientationMode
import de.fendazo.fendazo360.core.ui.models.EReportNavigation
import de.fendazo.fendazo360.core.ui.navigation.consumeBackPress
import de.fendazo.fendazo360.core.ui.navigation.currentFragment
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.navigation.navigateUp
import de.fendazo.fendazo360.core.ui.navigation.extensions.logBackstack
import de.fendazo.fendazo360.core.utils.AppInformationUtil
import de.fendazo.fendazo360.core.utils.eventhighway.Events.notification.UserNotificationReceivedEvent
import de.fendazo.fendazo360.core.utils.eventhighway.HeartbeatsEventHighway
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.databinding.ActivityNavigationBinding
import de.fendazo.fendazo360.modules.aboutheartbeats.ui.UsageOfAppFragment
import de.fendazo.fendazo360.modules.basedata.ui.BaseDataActivity
import de.fendazo.fendazo360.modules.basedata.ui.UserInfoFragment
import de.fendazo.fendazo360.modules.blog.BlogWebViewFragment
import de.fendazo.fendazo360.modules.dashboard.ui.DashboardFragment
import de.fendazo.fendazo360.modules.debug.general.DebugSettingsFragment
import de.fendazo.fendazo360.modules.disclaimer.controller.instance
import de.fendazo.fendazo360.modules.disclaimer.ui.AppInformationFragment
import de.fendazo.fendazo360.modules.disclaimer.ui.LegalsFragment
import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType
import de.fendazo.fendazo360.modules.disturber.ui.DisturberFragment
import de.fendazo.fendazo360.modules.externallogin.ExternalLoginService
import de.fendazo.fendazo360.modules.login.LoginFragment
import de.fendazo.fendazo360.modules.login.service.LoginService
import de.fendazo.fendazo360.modules.login.ui.LegacyLoginFragment
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType
import de.fendazo.fendazo360.modules.navigationmenu.adapter.NavigationMenuAdapter
import de.fendazo.fendazo360.modules.navigationmenu.adapter.NavigationMenuDataHolder
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem
import de.fendazo.fendazo360.modules.navigationmenu.models.isMenuEntry
import de.fendazo.fendazo360.modules.newMeasurement.extensions.startMeasurementWithBlacklistCheck
import de.fendazo.fendazo360.modules.notification.UserNotificationService
import de.fendazo.fendazo360.modules.payment.PendingPurchaseController
import de.fendazo.fendazo360.modules.payment.PremiumUtil
import de.fendazo.fendazo360.modules.payment.ui.ProductChoiceFragment
import de.fendazo.fendazo360.modules.rating.RatingController
import de.fendazo.fendazo360.modules.rating.RatingStep1Fragment
import de.fendazo.fendazo360.modules.reminder.ui.ReminderFragment
import de.fendazo.fendazo360.modules.reminder.utils.ReminderUtils
import de.fendazo.fendazo360.modules.report.models.EReportViewState
import de.fendazo.fendazo360.modules.report.models.PdfReport
import de.fendazo.fendazo360.modules.report.ui.fragments.ReportDetailFragment
import de.fendazo.fendazo360.modules.report.ui.fragments.ReportListFragment
import de.fendazo.fendazo360.modules.report.utils.ReportUtil
import de.fendazo.fendazo360.modules.sandbox.SandboxProcessor
import de.fendazo.fendazo360.modules.screening.ScreeningRenewalService
import de.fendazo.fendazo360.modules.screening.ScreeningService
import de.fendazo.fendazo360.modules.screening.ui.ScreeningContractUpdateJSWebViewFragment
import de.fendazo.fendazo360.modules.screening.ui.ScreeningInfoScreenFragment
import de.fendazo.fendazo360.modules.screening.ui.ScreeningRenewalInfoScreenFragment
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier
import de.fendazo.fendazo360.modules.tcc.models.reportAnalyze.EAnalyzeState
import de.fendazo.fendazo360.modules.trackingsettings.events.SettingsReloadedEvent
import de.fendazo.fendazo360.modules.tutorial.ui.TutorialFragment
import de.fendazo.fendazo360.modules.userdata.SyncUserDataService
import de.fendazo.fendazo360.modules.userdata.events.DataSyncCompletedEvent
import de.fendazo.fendazo360.modules.userdata.events.SyncErrorEvent
import de.fendazo.fendazo360.modules.welcome.WelcomeFragment
import de.fendazo.fendazo360.modules.welcome.isOnboardingInProgress
import de.fendazo.sharedbase.utils.hideKeyboard
import de.fendazo.sharedui.utils.ItemClickSupport
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also implements the report list and report detail callbacks, so those fragments reach navigation
 * and the app bar only through onReportSelected, onDossierSelected and onFullscreenChanged.
 */
class NavigationActivity : BaseDataActivity(), ReportListFragment.IReportListCallbacks,
    ReportDetailFragment.IReportDetailCallbacks {

    // region Public API
    fun setShowPaymentScreenOnResume(value: Boolean) {
        // The flag is read only by showNextPendingScreen, which runs on resume or on a back-stack
        // change while the dashboard is on top. Setting it from a deeper screen delays the payment
        // screen until the dashboard is shown again.
        this.showPaymentScreenOnResume = value
    }

    /**
     * The argument means hidden. True turns off both the home icon and the up arrow, and false
     * turns them on; the toolbar view itself stays visible either way.
     */
    fun setActionBarVisible(hidden: Boolean) {
        supportActionBar?.setDisplayShowHomeEnabled(!hidden)
        supportActionBar?.setDisplayHomeAsUpEnabled(!hidden)
    }

    /** Shows or hides the up (back) button. */
    fun setBackNavigationEnabled(visible: Boolean) = setActionBarVisible(!visible)

    /** Enables or blocks the drawer and the up button. */
    fun setNavigationEnabled(enabled: Boolean) {
        // setDrawerLockEnabled takes "locked" and setActionBarVisible takes "hidden", so both get
        // the negated value. For example, enabled = false locks the drawer closed and removes the
        // up button.
        setDrawerLockEnabled(!enabled)
        setActionBarVisible(!enabled)
    }

    /**
     * The overlay container sits outside the back stack, and this transaction adds no back-stack
     * entry. A new call replaces whatever overlay fragment was there, and back presses reach the
     * overlay fragment only through the consumeBackPress check in onBackPressed.
     */
    fun replaceContentFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(binding.overlayContainer.id, fragment)
            .commit()
    }

    /**
     * Returns without a transaction when the overlay container is empty, so repeated calls do
     * nothing after the first.
     */
    fun removeContentFragment() {
        val f =
            supportFragmentManager.findFragmentById(binding.overlayContainer.id) ?: return
        supportFragmentManager.beginTransaction()
            .remove(f)
            .commit()
    }

    // endregion

    // region Lifecycle

    override fun onResume() {
        super.onResume()
        // A background sync starts on every resume. Its DataSyncCompletedEvent later arrives in
        // onDataSyncFinished, which may open renewal, screening, event or rating screens.
        SyncUserDataService.startBackgroundSync(this)
        fetchUserNotifications()
        // Pending screens are considered only with the dashboard on top. A resume onto a deeper
        // screen leaves the flags set for the next return to the dashboard.
        if (currentFragment is DashboardFragment) {
            showNextPendingScreen()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A handled configuration change keeps the activity and its fragments, so the current
        // fragment's styling is applied again here. A fragment that is not a BaseFragment gets the
        // default display style and a shown up button.
        val fragment = currentFragment as? BaseFragment
        binding.applyDisplayStyle(fragment?.displayStyle ?: BaseFragment.DisplayStyle.Default())
        setActionBarVisible(fragment?.isActionBarHidden ?: false)
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Verification runs in an IO coroutine in lifecycleScope, so it does not block creation
        // and is cancelled with the activity.
        verifyPendingPurchases()
        // The static failure hook is assigned on every creation, so the most recently created
        // NavigationActivity replaces any earlier one as the target.
        HeartbeatsRequestHandler.onFailure = NavigationActivityOnCreateClosure(this)

        redirectToDossierCreation = false
        showPaymentScreenOnResume = false

        // Both flags start true here so that the external login and sandbox branches of
        // showNextPendingScreen can each fire once for this activity instance.
        externalLoginPending = true
        sandboxPending = true

        // The binding must exist before setUpListeners and setUpDrawer, because both read its
        // views.
        binding = ActivityNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpListeners()
        setUpDrawer()

        // With edge-to-edge drawing the app handles insets itself. The listener passes each inset
        // change to bindWindowInsets and returns the insets unchanged, so dispatch to child views
        // goes on.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        binding.root.setOnApplyWindowInsetsListener { _, windowInsets ->
            binding.bindWindowInsets(windowInsets)
            windowInsets
        }

        // Registered before the initial navigation, so pushing the dashboard and every later push
        // or pop goes through updateToolbarForCurrentFragment.
        supportFragmentManager.addOnBackStackChangedListener {
            updateToolbarForCurrentFragment()
        }
        // initial navigation
        if (state == null) {
            navigateTo(DashboardFragment())
        } else {
            // restore the toolbar state for the restored back stack
            updateToolbarForCurrentFragment()
        }

        // Only one queued push message is handled per creation; any further messages stay in
        // PushMessageQueue.
        if (PushMessageQueue.getInstance().hasMessages()) {
            val message = PushMessageQueue.getInstance().dequeue()

            if (message.context == EPushContext.REPORT_ANALYZED) {
                // Report-analyzed pushes are tracked as a report list redirection before routing,
                // whatever handlePushMessage then opens.
                EventTracker.trackReportListRedirection(this, EventTracker.EReportListRedirection.PUSH_MESSAGE)
            }
            this.handlePushMessage(message)
        }
    }

    override fun onBackPressed() {
        // Back presses are ignored while a global overlay is shown.
        if (GlobalOverlayFactory.getInstance().isOverlayActive()) return

        // Check closing of navigation drawer and hiding if its visible
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            // check for back press handling in content fragment contained in global overlay
            val contentFragment = supportFragmentManager.findFragmentById(binding.overlayContainer.id)
            // The overlay fragment is asked before the back-stack fragment because it is drawn
            // above it. consumeBackPress is called on a nullable receiver, since findFragmentById
            // returns null for an empty container.
            if (contentFragment.consumeBackPress()) return

            // check for back press handling in current fragment
            if (currentFragment.consumeBackPress()) return

            // no handling, default back press
            navigateUp()
        }
    }

    /**
     * Each branch requires request code 145, RESULT_OK and non-null data. The extras are tested in
     * the order report list, dossier creation, payment screen, so if several are true only the
     * first one sets its flag. The flag is acted on later by showNextPendingScreen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is handled before onResume, so the requested redirects are stored in flags
        // and carried out in showNextPendingScreen.
        if (requestCode == 145 &&
            resultCode == RESULT_OK &&
            data != null &&
            data.getBooleanExtra("REDIRECT_TO_REPORT_LIST", false)
        ) {
            redirectToReportList = true
        } else if (requestCode == 145 &&
            resultCode == RESULT_OK &&
            data != null &&
            data.getBooleanExtra("REDIRECT_TO_REPORT_LIST_AND_CREATE_DOSSIER", false)
        ) {
            redirectToDossierCreation = true
        } else if (requestCode == 145 &&
            resultCode == RESULT_OK &&
            data != null &&
            data.getBooleanExtra("SHOW_PAYMENT_SCREEN", false)
        ) {
            this.showPaymentScreenOnResume = true
        } else {
            // Other request codes, cancelled results, null data and results with none of the three
            // extras go to BaseDataActivity.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    // endregion

    // ------------------------------------------------------------------------------------------
    // region Private properties
    // ------------------------------------------------------------------------------------------

    private lateinit var binding: ActivityNavigationBinding
    /**
     * Created in setUpDrawer. onOptionsItemSelected and setDrawerLockEnabled read it, so neither
     * may run before onCreate has set up the drawer.
     */
    private lateinit var drawerToggle: ActionBarDrawerToggle
    /**
     * Each redirect flag is reset by the showNextPendingScreen branch that acts on it, so each
     * redirect is carried out once.
     */
    private var redirectToReportList = false
    private var redirectToDossierCreation = false
    private var showPaymentScreenOnResume = false

    /**
     * Declared false but set to true in onCreate. Each is cleared the first time its branch runs,
     * so the external login and sandbox flows start at most once per activity instance.
     */
    private var externalLoginPending = false
    private var sandboxPending = false

    // endregion

    // ------------------------------------------------------------------------------------------
    // region Companion
    // ------------------------------------------------------------------------------------------
    companion object

    // endregion

    // region Helper
    private fun verifyPendingPurchases() {
        // The controller gets the application context, so the background work holds no reference
        // to the activity.
        lifecycleScope.launch(Dispatchers.IO) {
            val controller = PendingPurchaseController(applicationContext)
            controller.verifyPendingPurchases()
        }
    }


    /**
     * The order of the branches is the priority: the first true condition wins and the others wait
     * for a later call. For example, if an update is available and redirectToReportList is true,
     * the legal screen opens first. The flag stays true until a later call with the dashboard on
     * top finds no update pending.
     */
    private fun showNextPendingScreen() {
        when {
            // While onboarding is in progress or nobody is logged in, the welcome screen opens
            // instead of any pending item.
            !DefaultSharedPrefs.isOnboardingInProgress && LoginUtil.isLoggedIn() -> {
                when {
                    instance.isUpdateAvailable() -> navigateTo(
                        fragment = LegalsFragment.newInstance(LegalsFragment.ContinueAction.Up,
                            hideBackButton = true)
                    )

                    AppInformationUtil.getInstance().shouldShowInstallationNote() -> navigateTo(
                        fragment = DisturberFragment.newInstance(DisturberCallType.INSTALLATION_NOTE_AFTER_APP_START)
                    )

                    // The flag is cleared before navigating, so the redirect does not repeat when
                    // the dashboard returns and this method runs again.
                    redirectToReportList -> {
                        redirectToReportList = false
                        val fragment = ReportListFragment.newInstanceForReportAnalyze()
                        navigateTo(fragment)
                    }

                    redirectToDossierCreation -> {
                        redirectToDossierCreation = false
                        // Because the flag is already cleared, declining the question drops the
                        // dossier redirect instead of asking again on the next return.
                        AlertHelper.showYesNoAlert(
                            this,
                            SyncIds.ALERT_MESSAGE_ENOUGH_REPORTS_FOR_DOSSIER_AVAILABLE.localizedText,
                            null, { _, _ ->
                                val fragment = ReportListFragment.newInstanceForDossier()
                                navigateTo(fragment)
                            })
                    }

                    showPaymentScreenOnResume -> {
                        showPaymentScreenOnResume = false
                        navigateTo(ProductChoiceFragment.newInstance(true))
                    }

                    // The event is fired in a coroutine in lifecycleScope, tied to this activity's
                    // lifecycle.
                    HeartbeatsEventHighway.canFireNext() -> {
                        lifecycleScope.launch {
                            HeartbeatsEventHighway.fireNextEvent(this@NavigationActivity)
                        }
                    }
                    AppRunningModeProcessor.isExternalLogin() && externalLoginPending -> {
                        val referrerInfo = ExternalLoginService.getReferrerInfo()
                        // The double-bang assertion means that, in external login mode, a null
                        // referrer info throws a NullPointerException here.
                        val preferredUserName = referrerInfo!!.user
                        val predefinedPassword = referrerInfo.password

                        // The flag is cleared before the login screen opens, so returning to the
                        // dashboard does not start the external login again.
                        externalLoginPending = false
                        val fragment = LegacyLoginFragment.newExternalLoginInstance(
                            LegacyLoginFragment.ELoginType.EXTERNAL_LOGIN,
                            preferredUserName,
                            predefinedPassword
                        )
                        navigateTo(fragment = fragment)
                    }

                    AppRunningModeProcessor.isBaseSandbox && sandboxPending -> {
                        sandboxPending = false
                        // SandboxProcessor.startSandbox is handed to
                        // showDeviceConfigDialogIfNeeded as its callback, not called directly.
                        DeviceConfigService.instance.showDeviceConfigDialogIfNeeded(this) { SandboxProcessor.startSandbox(this) }
                    }

                    // Lowest priority; this branch runs only when no other pending screen matched
                    // on this call.
                    ExternalLoginService.isPending(this) -> {
                        ExternalLoginService.handle(this)
                    }
                }


            }
            // check if onboarding is needed
            else -> navigateTo(
                fragment = WelcomeFragment()
            )
        }
    }

    // endregion

    // region Events Handling


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataSyncFinished(event: DataSyncCompletedEvent) {
        // Failed syncs and syncs that finish while a screen other than the dashboard is on top are
        // ignored. As in showNextPendingScreen, only the first matching branch runs.
        if (!event.isSuccessful) return
        val currentFragment = this.currentFragment
        if (currentFragment !is DashboardFragment) return

        when {
            ScreeningRenewalService.shouldShowRenewal() -> {
                val screening = ScreeningService.getCurrentScreening()
                val contractInfo = screening?.mContractInfo
                val renewalInfo = contractInfo?.mRenewalInfo
                val renewalActions = renewalInfo?.mRenewalActions
                // If any level of the screening, contract, renewal and actions chain is missing,
                // no screen opens. A Crashlytics exception is recorded instead, listing all four
                // values.
                if (screening == null || contractInfo == null || renewalInfo == null || renewalActions == null) {
                    FirebaseCrashlytics.getInstance().recordException(IllegalStateException(""" 
                                | Should show renewal info (screen) but a required parameter is null:
                                | screening: $screening
                                | contractInfo: $contractInfo
                                | renewalInfo: $renewalInfo
                                | renewalAction: $renewalActions
                            """.trimMargin()))
                } else {
                    val fragment = ScreeningRenewalInfoScreenFragment.newInstance(
                        contractInfo = contractInfo,
                        renewalInfo = renewalInfo,
                        renewalActions = renewalActions
                    )
                    navigateTo(fragment)
                }
            }
            ScreeningService.hasPendingUrl() -> {
                val fragment = ScreeningContractUpdateJSWebViewFragment.newInstance(
                    ScreeningService.consumePendingUrl().toString()
                )
                navigateTo(
                    fragment,
                    popUpTo = DashboardFragment::class.java
                )
            }

            // Notifications queued by fetchUserNotifications can also be fired from here after a
            // successful sync.
            HeartbeatsEventHighway.canFireNext() -> {
                lifecycleScope.launch {
                    HeartbeatsEventHighway.fireNextEvent(this@NavigationActivity)
                }
            }

            // Rating has the lowest priority, so it is offered only when no renewal, pending URL
            // or queued event applies.
            RatingController.shouldShowRating(this) -> {
                navigateTo(RatingStep1Fragment())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSettingsReloaded(event: SettingsReloadedEvent?) {
        // Rebuilds the menu adapter from NavigationMenuDataHolder so that the drawer shows the
        // reloaded entries.
        this.setUpMenuList(NavigationMenuDataHolder.getInstance().menuItems)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPushReceived(event: PushReceivedEvent) {
        // The closure built from the event and this activity is handed to bindPushInfo together
        // with the message.
        binding.bindPushInfo(event.message,
            NavigationActivityOnPushReceivedClosure(event, this))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    internal fun onLoginEvent(event: SyncErrorEvent) {
        // Each session-invalid code opens LegacyLoginFragment with its matching login type. The
        // screening-finished code shows an alert whose OK listener logs out instead, and any other
        // code is ignored.
        when (event.errorCode) {
            EGetUserResponseErrorCode.SESSION_INVALID -> {
                val fragment =
                    LegacyLoginFragment.newInstance(LegacyLoginFragment.ELoginType.INVALID)
                navigateTo(fragment)
            }

            EGetUserResponseErrorCode.SESSION_INVALID_DUE_TO_ALREADY_LOGGED_IN -> {
                val fragment =
                    LegacyLoginFragment.newInstance(LegacyLoginFragment.ELoginType.ALREADY_LOGGED_IN)
                navigateTo(fragment)
            }


            EGetUserResponseErrorCode.SESSION_INVALID_DUE_TO_PASSWORD_CHANGE -> {
                val fragment =
                    LegacyLoginFragment.newInstance(LegacyLoginFragment.ELoginType.PASSWORD_CHANGED)
                navigateTo(fragment)
            }

            EGetUserResponseErrorCode.SESSION_INVALID_DUE_TO_REGISTRATION_NOT_CONFIRMED -> {
                val fragment =
                    LegacyLoginFragment.newInstance(LegacyLoginFragment.ELoginType.REGISTRATION_NOT_CONFIRMED)
                navigateTo(fragment)
            }

            EGetUserResponseErrorCode.SESSION_INVALID_DUE_TO_MISSING_EMAIL_AFTER_FINISHED_SCREENING -> {
                val fragment =
                LegacyLoginFragment.newInstance(LegacyLoginFragment.ELoginType.ACCOUNT_REQUIRES_EMAIL)
                navigateTo(fragment)
            }

            EGetUserResponseErrorCode.SESSION_AND_LOGIN_INVALID_DUE_TO_SCREENING_FINISHED -> {
                AlertHelper.showOkAlert(
                    this,
                    SyncIds.ALERT_MESSAGE_USER_ACCOUNT_DEACTIVATED_DUE_TO_SCREENING_FINISHED.getLocalizedText(),
                    { _, _ ->
                        LoginService.logout(this, null)
                    },
                    false)
            }
            else -> {}
        }
    }
    // endregion

    internal fun handlePushMessage(message: IPushMessage) {
        // The type checks come before the context checks, so report and dossier messages open
        // their list in every context. All other messages are routed by their context.
        when {
            message is ReportPushMessage -> {
                val fragment = ReportListFragment.instanceForTccListWithReport(
                    message.reportId,
                    EReportNavigation.OPEN_REPORT_ONLY,
                    null
                )

                navigateTo(fragment)
            }
            message is DossierPushMessage -> {
                val fragment = ReportListFragment.instanceForTccListWithDossier(
                    message.dossierId,
                    EReportNavigation.OPEN_REPORT_ONLY,
                    null
                )

                navigateTo(fragment)
            }

            message.context == EPushContext.THREE_WEEK_REMINDER -> {
                // The first listener turns the three-week reminder off and deregisters it; the
                // second listener does nothing.
                AlertHelper.showReminderPermissionAlert(this,
                    { _, _ ->
                        ReminderUtils.setThreeWeekActivated(this, false)
                        ReminderUtils.deregisterThreeWeekReminder()
                    },
                    { _, _ -> })
            }
            message.context == EPushContext.USER -> {
                when (message.notificationRedirection) {
                    ENotificationRedirection.REPORTLIST -> {
                        val fragment = ReportListFragment.newInstanceForPushMessage()
                        navigateTo(fragment)
                    }
                    ENotificationRedirection.MEASUREMENT -> {
                        // The measurement type follows the premium status at the time the push is
                        // handled: premium users get the premium short measurement, everyone else
                        // the free one.
                        if (PremiumUtil.isPremium())
                            startMeasurementWithBlacklistCheck(EMeasurementType.PREMIUM_SHORT_MEASUREMENT)
                        else
                            startMeasurementWithBlacklistCheck(EMeasurementType.FREE_SHORT_MEASUREMENT)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The loading overlay and the overlay fragment are cleared before logout, and the login screen
     * opens only in the logout completion callback.
     */
    internal fun handleSessionExpired() {
        GlobalOverlayFactory.setLoading(false)
        removeContentFragment()
        LoginService.logout(this) {
            val fragment =
                LegacyLoginFragment.newInstance(LegacyLoginFragment.ELoginType.INVALID)
            navigateTo(fragment)
        }
    }

    /**
     * Runs on the IO dispatcher. Every notification is queued on HeartbeatsEventHighway, but the
     * next event is fired only if the activity is RESUMED at that moment. Otherwise queued events
     * wait for the canFireNext branches in showNextPendingScreen or onDataSyncFinished.
     */
    private fun fetchUserNotifications() = lifecycleScope.launch(Dispatchers.IO) {
        UserNotificationService.getAllUserNotifications().apply {
            forEach {
                HeartbeatsEventHighway.enterEvent(UserNotificationReceivedEvent(it))
            }

            if (isNotEmpty()) {
                if (lifecycle.currentState == Lifecycle.State.RESUMED) {
                    HeartbeatsEventHighway.fireNextEvent(this@NavigationActivity)
                }
            }
        }
    }

    // region Drawer
    private fun isDrawerOpen(drawerLayout: DrawerLayout): Boolean {
        // Checks the lock mode, not the drawer's position: it returns true exactly when the start
        // drawer is locked closed. setDrawerLockEnabled compares this with the requested lock.
        return drawerLayout.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED
    }

    private fun setUpDrawer() {
        setSupportActionBar(binding.toolbar)
        // The toggle ties the toolbar's home icon to the drawer, and the two strings are the
        // accessibility descriptions for opening and closing.
        drawerToggle = ActionBarDrawerToggle(
            this,  /* host activity */binding.drawerLayout,  /* DrawerLayout object */R.string.navigation_drawer_open, /* "open drawer" description for accessibility */R.string.navigation_drawer_close /* "close drawer" description for accessibility */
        )
        binding.drawerLayout.addDrawerListener(drawerToggle)
        // syncState sets the toggle icon to match the drawer's current state after creation.
        drawerToggle.syncState()
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // making status bar transparent
        window.statusBarColor = Color.TRANSPARENT
        // Light status bars give dark status icons on the transparent bar, while the navigation
        // bar keeps light icons.
        WindowInsetsControllerCompat(window, window.decorView).run {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = false
        }
    }

    private fun updateToolbarForCurrentFragment() {
        supportFragmentManager.logBackstack()
        // The keyboard is hidden on every push or pop, so it never stays open over the next
        // screen.
        hideKeyboard()

        val currentFragment = this.currentFragment
        // The drawer stays unlocked only with at most two back-stack entries and a menu-entry
        // fragment on top. For example, a count of 2 with a menu screen unlocks it, while a count
        // of 3 locks it whatever is on top.
        val baseFragment = currentFragment as? BaseFragment

        // Lock the drawer for fragments deeper than a menu entry
        setDrawerLockEnabled(supportFragmentManager.backStackEntryCount > 2 || !baseFragment.isMenuEntry())

        binding.applyDisplayStyle(baseFragment?.displayStyle ?: BaseFragment.DisplayStyle.Default())

        setActionBarVisible(baseFragment?.isActionBarHidden ?: false)

        // Fragments that are not a BaseFragment are locked to portrait.
        setUpOrientationMode(baseFragment?.orientationMode ?: BaseFragment.OrientationMode.LockPortrait)

        // Returning to the dashboard both reloads notifications and gives queued screens a chance
        // to open.
        if (currentFragment is DashboardFragment) {
            // load events
            fetchUserNotifications()

            // start next pending screen only for dashboard
            this.showNextPendingScreen()
        }
    }

    /**
     * Example: with a back-stack count of 3, home acts as back. With a count of 2 and a menu entry
     * on top, or with a count of 1, the click falls through to the drawer toggle.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val stackCount = supportFragmentManager.backStackEntryCount
        if (item.itemId == android.R.id.home) {
            val isDirectFragment = stackCount == 2 && currentFragment.isMenuEntry()

            if (stackCount > 1 && !isDirectFragment) {
                // Goes through onBackPressed, so the overlay and fragment back handling apply to
                // the up button too.
                onBackPressed()

                // handled
                return true
            }
        }

        if (drawerToggle.onOptionsItemSelected(item)) {
            hideKeyboard()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns early when the lock already matches, so the many calls from back-stack changes do
     * not restart the animation. Otherwise it switches the lock mode and animates the toggle icon
     * over 300 ms. Locking runs the slide offset from 0 to 1, showing the arrow; unlocking runs it
     * from 1 to 0, showing the drawer icon again.
     */
    private fun setDrawerLockEnabled(enabled: Boolean) {
        // Nothing to do when the lock state is already the requested one
        if (isDrawerOpen(binding.drawerLayout) == enabled) {
            return
        }

        binding.drawerLayout.setDrawerLockMode(if (enabled) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED)
        val values = ValueAnimator.ofFloat(if (enabled) 0.0f else 1f, if (enabled) 1.0f else 0f)
        values.addUpdateListener { animator ->
            val value = animator.animatedValue as Float
            drawerToggle.onDrawerSlide(binding.drawerLayout, value) // animates the toggle icon
        }
        values.interpolator = DecelerateInterpolator()
        values.duration = 300
        values.start()
    }

    private fun setUpListeners() {
        // Menu List
        this.setUpMenuList(NavigationMenuDataHolder.getInstance().menuItems)
        // Clicks are resolved by adapter position through NavigationMenuDataHolder, so the list
        // and the holder must stay in the same order.
        ItemClickSupport.get(binding.menuList).setOnItemClickListener { _, position, _ ->
            navigateToMenuItem(position)
        }

        // push info control
        binding.pushInfoView.closeButton.setOnClickListener { binding.hidePushInfo() }

        // Menu version number
        binding.menuList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Re-evaluated on every scroll, so the version label appears only while the list is
            // scrolled to its end.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                updateVersionLabelVisibility()
            }
        })
        // The label text is set once here; only its alpha changes afterwards.
        binding.versionNumber.text = "v1.8.0"
        updateVersionLabelVisibility()
    }


    /**
     * Opens the screen of the clicked menu entry.
     *
     * @param position index of the clicked entry in the navigation menu
     */
    private fun navigateToMenuItem(position: Int) {
        val type = NavigationMenuDataHolder.getInstance().getMenuItem(position).menuType
        // A null result means the entry showed an alert or had nothing to open. In that case no
        // navigation happens, but the drawer still closes.
        val fragment: BaseFragment? = when (type) {
            NavigationMenuItem.EMenuType.DASHBOARD -> DashboardFragment()

            NavigationMenuItem.EMenuType.PERSON -> UserInfoFragment.newInstance(true)

            NavigationMenuItem.EMenuType.MEASUREMENT_TUTORIAL -> TutorialFragment.newInstance(null, true)

            NavigationMenuItem.EMenuType.BLOG -> BlogWebViewFragment()

            NavigationMenuItem.EMenuType.REPORTS -> {
                EventTracker.trackReportListRedirection(baseContext, EventTracker.EReportListRedirection.NAVDRAWER)
                ReportListFragment.createDefault()
            }

            NavigationMenuItem.EMenuType.PAYMENT -> {
                EventTracker.trackPaymentRedirection(baseContext, EventTracker.EPaymentRedirection.MENU)
                val details = PremiumUtil.getInstance().paymentDetails
                // Users whose premium status comes from a custom subscription see their remaining
                // duration instead of the product choice.
                if (details != null
                    && PremiumUtil.getStatus() == PremiumUtil.EStatus.PREMIUM
                    && details.paymentType === ESubscriptionType.CUSTOM) {
                    // remainingSeconds is converted to milliseconds; for example, 3600 becomes
                    // 3600000.
                    AlertHelper2.showCustomPremiumDuration(this, details.remainingSeconds * 1000)
                    null
                } else {
                    ProductChoiceFragment.newInstance(true)
                }
            }

            NavigationMenuItem.EMenuType.REMINDER -> {
                if (PremiumUtil.isPremium()) {
                    ReminderFragment.newInstance()
                } else {
                    AlertHelper.showOkAlert(this,
                        SyncIds.ALERT_MESSAGE_REMINDER_ONLY_FOR_PREMIUM.getLocalizedText(),
                        null,
                        false)
                    null
                }
            }

            NavigationMenuItem.EMenuType.LOGIN -> LoginFragment()

            NavigationMenuItem.EMenuType.PROFILE -> LegacyLoginFragment.newInstance(LegacyLoginFragment.ELoginType.NORMAL)

            NavigationMenuItem.EMenuType.TERMS -> AppInformationFragment.newInstance(false,
                AppInformationFragment.DisplayType.ABOUT_THE_APP, true)

            NavigationMenuItem.EMenuType.MEANING -> {
                EventTracker.trackUsageOfAppRedirection(baseContext, EventTracker.EUsageOfAppRedirection.NAVDRAWER)
                UsageOfAppFragment.newInstance()
            }

            NavigationMenuItem.EMenuType.DOSSIER -> {
                val screening = ScreeningService.getCurrentScreening()
                // Without a current screening the dossier entry opens nothing.
                if (screening != null)
                    ScreeningInfoScreenFragment.newInstance(screening, false)
                else
                    null
            }
            NavigationMenuItem.EMenuType.DEBUG -> DebugSettingsFragment()
        }

        // don't open the same menu entry
        if (fragment != null && fragment.javaClass != currentFragment?.javaClass) {
            // The check above compares classes, so clicking the entry already on top only closes
            // the drawer.
            navigateTo(
                fragment = fragment,
                popUpTo = DashboardFragment::class.java,
                // The dashboard is the first entry in the menu.
                // Hence, a navigation to this fragment has to be treated as if we are navigating to the initial fragment.
                popUpInclusive = fragment.javaClass == DashboardFragment::class.java
            )
        }

        // Runs in every case, including entries that produced no fragment.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    private fun setUpMenuList(menuItems: ArrayList<NavigationMenuItem>) {
        // A new layout manager and adapter are set on each call, replacing the old ones.
        binding.menuList.layoutManager = LinearLayoutManager(this)
        binding.menuList.adapter = NavigationMenuAdapter(this, menuItems)
    }

    fun updateVersionLabelVisibility() {
        // canScrollVertically(1) is false at the bottom of the list, so the label fades in there
        // and fades out anywhere else, each over 500 ms.
        if (!binding.menuList.canScrollVertically(1)) {
            binding.versionNumber.animate()
                .setDuration(500)
                .alpha(1f)
        } else {
            binding.versionNumber.animate()
                .setDuration(500)
                .alpha(0f)
        }
    }

    // endregion

    override fun onReportSelected(report: PdfReport,
        viewState: EReportViewState,
        reportNavigation: EReportNavigation,
        onCompletion: Function0<*>?) {
        // The analyzed view opens only when the report itself is analyzed. A NOT_ANALYZED view
        // always opens with OPEN_REPORT_ONLY and no completion callback, ignoring the caller's
        // values. Any other combination opens no screen.
        if (viewState == EReportViewState.ANALYZED && report.analyzeState === EAnalyzeState.ANALYZED) {
            val fragment =
                ReportDetailFragment.newInstance(report, viewState, reportNavigation, onCompletion)
            navigateTo(fragment)
        } else if (viewState == EReportViewState.NOT_ANALYZED) {
            val fragment = ReportDetailFragment.newInstance(
                report,
                viewState,
                EReportNavigation.OPEN_REPORT_ONLY,
                null
            )
            navigateTo(fragment)
        }

        // The download starts for every call, including combinations that opened no detail screen.
        ReportUtil.downloadReport(this, report, viewState)
    }

    override fun onReportSelected(pdfReport: PdfReport) {
        // Analyzed reports open in the analyzed view. Otherwise the report's dossier is looked up
        // and opened; with neither, nothing happens.
        if (ReportUtil.isAnalyzed(pdfReport)) {
            onReportSelected(pdfReport,
                EReportViewState.ANALYZED,
                EReportNavigation.OPEN_REPORT_ONLY,
                null)
        } else if (ReportUtil.hasDossier(pdfReport)) {
            ReportUtil.findDossierForReport(pdfReport, true)?.also {
                onDossierSelected(it, EReportNavigation.OPEN_REPORT_ONLY, null)
            }
        }
    }

    override fun onDossierSelected(dossier: Dossier,
        reportNavigation: EReportNavigation,
        onCompletion: Function0<*>?) {
        // The detail screen is pushed before the dossier download starts, so it is already on the
        // back stack when the download runs.
        val fragment = ReportDetailFragment.newInstance(dossier, reportNavigation, onCompletion)
        navigateTo(fragment)

        ReportUtil.downloadDossier(this, dossier)
    }

    // region ReportDetailFragment.IReportDetailCallbacks

    override fun onFullscreenChanged(fullscreenEnabled: Boolean) {
        // Fullscreen removes the app bar from the layout with GONE, not INVISIBLE, so the content
        // can take its space.
        binding.appBarLayout.visibility = if (fullscreenEnabled) View.GONE else View.VISIBLE
    }

    /**
     * Closing the detail screen triggers nothing in the activity.
     */
    override fun onDetailClosed() {

    }

    // endregion
}
