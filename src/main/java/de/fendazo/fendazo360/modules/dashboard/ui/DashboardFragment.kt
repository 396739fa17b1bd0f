/*
 * Builds the app's dashboard screen. It shows an image, an info text and a set of buttons whose
 * labels, icons and click targets depend on premium status, login and session state, the current
 * screening, and whether cardiofinder info is stored. onCreateView inflates the binding, then
 * onViewCreated may request the notification permission once, registers on the event bus, enables
 * the options menu and calls setupViews. Bus events for screening or premium changes rerun
 * setupViews so the buttons follow the new state. Clicks on a whole button go to handleButtonClick
 * and clicks on its info icon go to handleIconClick; both pick the button by comparing the clicked
 * view with the binding's fields.
 */
package de.fendazo.fendazo360.modules.dashboard.ui

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.iterator
import com.bumptech.glide.Glide
import com.fendazo.heartbeats.R
import de.fendazo.fendazo360.core.alerts.AlertHelper
import de.fendazo.fendazo360.core.permission.requestPermission
import de.fendazo.fendazo360.core.prefs.DefaultSharedPrefs
import de.fendazo.fendazo360.core.thirdpartyhandling.EventTracker
import de.fendazo.fendazo360.core.ui.BaseFragment
import de.fendazo.fendazo360.core.ui.toNavigationActivity
import de.fendazo.fendazo360.core.ui.navigation.navigateTo
import de.fendazo.fendazo360.core.ui.widgets.IconView
import de.fendazo.fendazo360.core.ui.widgets.MultiElementButton
import de.fendazo.fendazo360.core.ui.widgets.MultiLabelButton
import de.fendazo.fendazo360.core.wording.models.SyncIds
import de.fendazo.fendazo360.databinding.FragmentDashboardBinding
import de.fendazo.fendazo360.modules.aboutheartbeats.ui.UsageOfAppFragment
import de.fendazo.fendazo360.modules.dashboard.ui.prefs.shouldShowPostNotificationAlert
import de.fendazo.fendazo360.modules.login.LoginFragment
import de.fendazo.fendazo360.modules.login.ui.LegacyLoginFragment
import de.fendazo.fendazo360.modules.login.utils.LoginUtil
import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType
import de.fendazo.fendazo360.modules.newMeasurement.extensions.startMeasurementWithBlacklistCheck
import de.fendazo.fendazo360.modules.newMeasurement.infoScreen.FreeMeasurementInfoScreenFragment
import de.fendazo.fendazo360.modules.newMeasurement.infoScreen.PremiumFullMeasurementInfoScreenFragment
import de.fendazo.fendazo360.modules.newMeasurement.infoScreen.PremiumShortMeasurementInfoScreenFragment
import de.fendazo.fendazo360.modules.payment.PremiumUtil
import de.fendazo.fendazo360.modules.payment.events.subscription.PremiumHasEndedEvent
import de.fendazo.fendazo360.modules.payment.events.subscription.PremiumStartedEvent
import de.fendazo.fendazo360.modules.payment.ui.ProductChoiceFragment
import de.fendazo.fendazo360.modules.registration.ui.infoScreen.RegistrationInfoScreenFragment
import de.fendazo.fendazo360.modules.reminder.ui.ReminderFragment
import de.fendazo.fendazo360.modules.report.ui.fragments.ReportListFragment
import de.fendazo.fendazo360.modules.screening.ScreeningService
import de.fendazo.fendazo360.modules.screening.events.ScreeningUpdatedEvent
import de.fendazo.fendazo360.modules.tcc.CardioFinderNextStepsInfoFragment
import de.fendazo.fendazo360.modules.tcc.storage.CardioInfoService
import de.fendazo.fendazo360.modules.tutorial.ui.TutorialFragment
import de.fendazo.sharedbase.eventbus.BusProvider
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DashboardFragment : BaseFragment() {

    /**
     * Fixed for this fragment, so the dashboard always uses the full-screen layout with a
     * transparent toolbar.
     */
    override val displayStyle: BaseFragment.DisplayStyle.FullscreenTransparentToolbar =
        BaseFragment.DisplayStyle.FullscreenTransparentToolbar

    /**
     * Set only between onCreateView and onDestroyView; all other code reads it through the binding
     * getter at the end of the class, which throws outside that window.
     */
    private var _binding: FragmentDashboardBinding? = null
    /**
     * Recomputed on every read, so each setupViews run and each click sees the current premium
     * state rather than a cached value.
     */
    private val isPremium: Boolean
        get() = PremiumUtil.isPremium()

    private val isLoggedIn: Boolean
        get() = LoginUtil.isLoggedIn()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without the container, so the returned root is not attached here and the
        // fragment machinery adds it to the hierarchy.
        _binding = FragmentDashboardBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), and
        // requestNotificationPermission is marked RequiresApi for that level, so the version check
        // must come first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (DefaultSharedPrefs.shouldShowPostNotificationAlert) {
                // The stored flag is cleared before the request, so the prompt is attempted at
                // most once per time the flag is set, whatever the user answers.
                DefaultSharedPrefs.shouldShowPostNotificationAlert = false
                requestNotificationPermission()
            }
        }

        // Registration happens in the same lifecycle window in which the binding exists, and
        // onDestroyView undoes it, so the subscriber methods only run while setupViews can reach
        // the views.
        BusProvider.register(this)
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
        setupViews()
    }

    override fun onDestroyView() {
        // Unregistering before nulling the binding means no bus event can reach setupViews after
        // the view is gone; doing it the other way round would let an event hit the binding getter
        // and throw.
        BusProvider.unregister(this)
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_navigation, menu)
        // Every inflated menu item that has an icon is tinted dark blue.
        for (menuItem in menu) {
            val icon = menuItem.icon
            if (icon != null) {
                // mutate gives this icon its own drawable state, so the colour filter does not
                // spread to other places that load the same drawable resource.
                icon.mutate()
                // SRC_ATOP replaces the colour of the icon's drawn pixels and keeps their
                // transparency, so the shape stays and only its colour changes.
                icon.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        requireContext().getColor(R.color.dark_blue),
                        BlendModeCompat.SRC_ATOP
                    )
                )
            }
        }
    }

    /**
     * Only the reminder item is handled here; any other id is passed to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.nav_reminder -> {
                // Reminders open only for premium users; everyone else gets a non-cancelable OK
                // alert.
                if (PremiumUtil.isPremium()) {
                    this.toNavigationActivity().navigateTo(ReminderFragment.newInstance())
                } else {
                    AlertHelper.showOkAlert(
                        requireContext(),
                        SyncIds.ALERT_MESSAGE_REMINDER_ONLY_FOR_PREMIUM.localizedText,
                        null,
                        false
                    )
                }

                // Returns true even when only the alert was shown, so the selection counts as
                // handled.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Called on creation and again from each bus handler. Every button property that depends on
     * state is assigned again on each run, and the click listeners are simply replaced, so
     * repeated calls do not stack handlers.
     */
    private fun setupViews() {
        // load dashboard image
        Glide.with(requireContext())
            .load(dashboardImageUrl)
            .placeholder(R.drawable.dashboard_image)
            .into(binding.infoImageView)

        binding.infoTextView.text = SyncIds.DASHBOARD_SCREEN_INFO_TEXT.localizedText

        // setup "why" button
        binding.whyButton.run {
            text = SyncIds.DASHBOARD_SCREEN_BUTTON_LABEL_WHY.localizedText
            setOnClickListener { handleButtonClick(it) }
        }

        // setup buttons
        setupQuickTestButton()
        setupFullTestButton()
        setupLoginButton()
        setupMeasurementTutorialButton()
        setupReportsButton()
    }

    /**
     * Both branches use the same white info icon at the top right; only the texts and the left
     * image change between the free and premium short test.
     */
    private fun setupQuickTestButton() {
        binding.quicktestButton.run {
            setOnClickListener { handleButtonClick(it) }
            setOnIconClickedListener { handleIconClick(it) }

            if (!isPremium) {
                mTopRightIcon = MultiElementButton.IconData.FontIconData(IconView.EIcon.INFO, R.color.white_text_as_button_color)
                mUpperText = SyncIds.DASHBOARD_SCREEN_BUTTON_HEADLINE_FREE_SHORTTEST.localizedText
                mLowerText = SyncIds.DASHBOARD_SCREEN_BUTTON_SUBTITLE_FREE_SHORTTEST.localizedText
                mTopLeftIconData = MultiElementButton.IconData.ImageData(R.drawable.measurement_free_short)
            } else {
                mTopRightIcon = MultiElementButton.IconData.FontIconData(IconView.EIcon.INFO, R.color.white_text_as_button_color)
                mUpperText = SyncIds.DASHBOARD_SCREEN_BUTTON_HEADLINE_PREMIUM_SHORTTEST.localizedText
                mLowerText = SyncIds.DASHBOARD_SCREEN_BUTTON_SUBTITLE_PREMIUM_SHORTTEST.localizedText
                mTopLeftIconData = MultiElementButton.IconData.ImageData(R.drawable.measurement_full_short)
            }
        }
    }

    /**
     * Same pattern as the quick test button; for free users the icon and the button itself lead to
     * the product choice screen instead of a measurement.
     */
    private fun setupFullTestButton() {
        binding.fulltestButton.run {
            setOnClickListener { handleButtonClick(it) }
            setOnIconClickedListener { handleIconClick(it) }

            if (!isPremium) {
                mTopRightIcon = MultiElementButton.IconData.FontIconData(IconView.EIcon.INFO, R.color.white_text_as_button_color)
                mUpperText = SyncIds.DASHBOARD_SCREEN_BUTTON_HEADLINE_FREE_FULLTEST.localizedText
                mLowerText = SyncIds.DASHBOARD_SCREEN_BUTTON_SUBTITLE_FREE_FULLTEST.localizedText
                mTopLeftIconData = MultiElementButton.IconData.ImageData(R.drawable.measurement_free_long)
            } else {
                mTopRightIcon = MultiElementButton.IconData.FontIconData(IconView.EIcon.INFO, R.color.white_text_as_button_color)
                mUpperText = SyncIds.DASHBOARD_SCREEN_BUTTON_HEADLINE_PREMIUM_FULLTEST.localizedText
                mLowerText = SyncIds.DASHBOARD_SCREEN_BUTTON_SUBTITLE_PREMIUM_FULLTEST.localizedText
                mTopLeftIconData = MultiElementButton.IconData.ImageData(R.drawable.measurement_full_long)
            }
        }
    }

    private fun setupLoginButton() {
        binding.loginButton.run {
            setOnClickListener { handleButtonClick(it) }
            setOnIconClickedListener { handleIconClick(it) }

            mTopRightIcon = MultiElementButton.IconData.FontIconData(IconView.EIcon.INFO, R.color.dark_blue)
            mTopLeftIconData = MultiElementButton.IconData.FontIconData(IconView.EIcon.CIRCLE_LOCKED, R.color.main_turqoise)

            // Example: a stored session while not logged in gives true and the logged-in texts. No
            // session, or already logged in, gives false and the logged-out texts.
            val shouldLogin = LoginUtil.hasSession && !isLoggedIn

            if (shouldLogin) {
                mUpperText = SyncIds.DASHBOARD_SCREEN_BUTTON_HEADLINE_LOGGED_IN_ACCOUNT.localizedText
                mLowerText = SyncIds.DASHBOARD_SCREEN_BUTTON_SUBTITLE_LOGGED_IN_ACCOUNT.localizedText
            } else {
                mUpperText = SyncIds.DASHBOARD_SCREEN_BUTTON_HEADLINE_LOGGED_OUT_ACCOUNT.localizedText
                mLowerText = SyncIds.DASHBOARD_SCREEN_BUTTON_SUBTITLE_LOGGED_OUT_ACCOUNT.localizedText
            }
        }
    }

    private fun setupMeasurementTutorialButton() {
        binding.measurementTutorialButton.run {
            setOnClickListener { handleButtonClick(it) }
            setOnIconClickedListener { handleIconClick(it) }

            // The same lookup is done again at click time in handleButtonClick, so the target
            // there follows the stored info even if the view has not been refreshed since.
            val cardiofinderInfo = CardioInfoService.getCardiofinderInfo()
            val showCardiofinder = cardiofinderInfo != null

            // Each branch assigns texts, text colours, background image, background colour and
            // both icons. Switching from one state to the other on a later setupViews run
            // therefore leaves no values from the previous state.
            if (showCardiofinder) {
                mUpperText = SyncIds.DASHBOARD_SCREEN_BUTTON_HEADLINE_CARDIOFINDER.localizedText
                mUpperTextColor = ContextCompat.getColor(requireContext(), android.R.color.white)
                mLowerText = SyncIds.DASHBOARD_SCREEN_BUTTON_SUBTITLE_CARDIOFINDER.localizedText
                mLowerTextColor = ContextCompat.getColor(requireContext(), android.R.color.white)
                mBackgroundImage = -1
                mBackgroundColor = ContextCompat.getColor(requireContext(), R.color.emberglow)
                mTopLeftIconData = MultiElementButton.IconData.FontIconData(IconView.EIcon.STETHOSCOPE, android.R.color.white)
                mTopRightIcon = null
            } else {
                mUpperText = SyncIds.DASHBOARD_SCREEN_BUTTON_HEADLINE_FREE_MEASUREMENT_TUTORIAL.localizedText
                mUpperTextColor = ContextCompat.getColor(requireContext(), R.color.dark_blue)
                mLowerText = SyncIds.DASHBOARD_SCREEN_BUTTON_SUBTITLE_FREE_MEASUREMENT_TUTORIAL.localizedText
                mLowerTextColor = ContextCompat.getColor(requireContext(), R.color.dark_blue)
                mBackgroundImage = R.drawable.messanleitung
                mBackgroundColor = -1
                mTopLeftIconData = null
                mTopRightIcon = null
            }
        }
    }

    /**
     * Unlike the other multi-element buttons, this one gets no icon click listener, and both
     * branches set the same curve icon; only the texts differ.
     */
    private fun setupReportsButton() {
        binding.reportsButton.run {
            setOnClickListener { handleButtonClick(it) }
            if (!isPremium) {
                mUpperText = SyncIds.DASHBOARD_SCREEN_BUTTON_HEADLINE_FREE_REPORTS.localizedText
                mLowerText = SyncIds.DASHBOARD_SCREEN_BUTTON_SUBTITLE_FREE_REPORTS.localizedText
                mRightIcon = IconView.EIcon.CURVE

            } else {
                mUpperText = SyncIds.DASHBOARD_SCREEN_BUTTON_HEADLINE_PREMIUM_REPORTS.localizedText
                mLowerText = SyncIds.DASHBOARD_SCREEN_BUTTON_SUBTITLE_PREMIUM_REPORTS.localizedText
                mRightIcon = IconView.EIcon.CURVE
            }
        }
    }

    private val dashboardImageUrl: String?
        get() {
            // Null when there is no current screening, which leaves the placeholder image in
            // place.
            return ScreeningService.getCurrentScreening()?.mDashboardImageUrl
        }

    /**
     * Handles taps on a button's info icon. The when compares the clicked view with each button,
     * and a view that matches none of them does nothing.
     */
    internal fun handleIconClick(view: View) {
        when (view) {
            binding.loginButton -> this.toNavigationActivity().navigateTo(RegistrationInfoScreenFragment())

            binding.quicktestButton -> {
                // The two flags are complements, so exactly one of the two navigations runs.
                val goToPremiumShortInfo = PremiumUtil.isPremium()
                val goToFreeInfo = !goToPremiumShortInfo
                if (goToPremiumShortInfo) {
                    this.toNavigationActivity().navigateTo(PremiumShortMeasurementInfoScreenFragment())
                } else if (goToFreeInfo) {
                    this.toNavigationActivity().navigateTo(FreeMeasurementInfoScreenFragment())
                }
            }

            binding.fulltestButton -> {
                val goToPremiumFullInfo = PremiumUtil.isPremium()
                val goToFreeInfo = !goToPremiumFullInfo
                if (goToPremiumFullInfo) {
                    this.toNavigationActivity().navigateTo(PremiumFullMeasurementInfoScreenFragment())
                } else if (goToFreeInfo) {
                    // For free users the full-test info icon opens the product choice screen, the
                    // same target as tapping the button itself.
                    this.toNavigationActivity().navigateTo(ProductChoiceFragment.newInstance(true))
                }
            }
        }
    }

    /**
     * Dispatches a button tap by comparing the clicked view with each binding field; views not
     * listed are ignored.
     */
    private fun handleButtonClick(view: View) {
        when (view) {
            binding.whyButton -> {
                // The redirection is tracked before navigating, tagged as coming from the
                // dashboard.
                EventTracker.trackUsageOfAppRedirection(requireContext(), EventTracker.EUsageOfAppRedirection.DASHBOARD_STAGE)
                this.toNavigationActivity().navigateTo(UsageOfAppFragment.newInstance())
            }

            binding.quicktestButton -> {
                if (isPremium) {
                    // The measurement type follows the premium state at tap time: premium short or
                    // free short.
                    this.toNavigationActivity().startMeasurementWithBlacklistCheck(EMeasurementType.PREMIUM_SHORT_MEASUREMENT)
                } else {
                    this.toNavigationActivity().startMeasurementWithBlacklistCheck(EMeasurementType.FREE_SHORT_MEASUREMENT)
                }
            }

            binding.fulltestButton -> {
                if (isPremium) {
                    this.toNavigationActivity().startMeasurementWithBlacklistCheck(EMeasurementType.PREMIUM_LONG_MEASUREMENT)
                } else {
                    // Free users have no long measurement, so the tap leads to the product choice
                    // screen instead.
                    this.toNavigationActivity().navigateTo(ProductChoiceFragment.newInstance(true))
                }
            }

            binding.loginButton -> {
                // Not logged in opens LoginFragment; logged in opens LegacyLoginFragment with the
                // NORMAL login type.
                val f = if (!LoginUtil.isLoggedIn()) LoginFragment() else LegacyLoginFragment.newInstance(
                    LegacyLoginFragment.ELoginType.NORMAL
                )
                this.toNavigationActivity().navigateTo(f)
            }

            binding.measurementTutorialButton -> {
                // Without stored cardiofinder info the tutorial opens with a null argument;
                // otherwise the cardiofinder next-steps screen opens, matching the two looks set
                // in setupMeasurementTutorialButton.
                if (CardioInfoService.getCardiofinderInfo() == null) {
                    this.toNavigationActivity().navigateTo(TutorialFragment.newInstance(null))
                } else {
                    this.toNavigationActivity().navigateTo(CardioFinderNextStepsInfoFragment())
                }
            }

            binding.reportsButton -> {
                EventTracker.trackReportListRedirection(requireContext(), EventTracker.EReportListRedirection.DASHBOARD_BUTTON)
                this.toNavigationActivity().navigateTo(ReportListFragment.createDefault())
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private fun requestNotificationPermission() {
        // Goes through the project's requestPermission extension on this fragment; only called
        // from the API 33 branch in onViewCreated.
        this.requestPermission(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * All three subscribers run on the main thread, as view updates require, and ignore the event
     * payload: any screening or premium change rebuilds the whole dashboard through setupViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScreeningUpdated(event: ScreeningUpdatedEvent?) {
        setupViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPremiumStarted(event: PremiumStartedEvent?) {
        setupViews()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPremiumEnded(event: PremiumHasEndedEvent?) {
        setupViews()
    }

    /**
     * Fails with IllegalStateException when read before onCreateView or after onDestroyView,
     * instead of returning null.
     */
    private val binding: FragmentDashboardBinding
        get() = _binding ?: error("Binding only available from onCreateView to onDestroyView")
}
