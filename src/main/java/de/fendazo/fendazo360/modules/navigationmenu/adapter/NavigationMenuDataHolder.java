/*
 * A lazily created singleton that builds the navigation menu list and rebuilds it whenever a
 * relevant event arrives. Creating the instance registers it on the event bus and builds the list
 * at once. Each reload replaces the whole list and then posts a SettingsReloadedEvent so views can
 * refresh. The list's content depends on the current screening, locale, premium state, login state
 * and app mode. All subscribers run on the main thread.
 */
package de.fendazo.fendazo360.modules.navigationmenu.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.fendazo.heartbeats.R;
import com.fendazo.sdk.core.util.LocaleUtils;

import de.fendazo.fendazo360.core.ui.widgets.IconView;
import de.fendazo.fendazo360.core.utils.AppModeUtil;
import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.fendazo360.modules.login.events.LoginEvent;
import de.fendazo.fendazo360.modules.login.events.LogoutEvent;
import de.fendazo.fendazo360.modules.login.utils.LoginUtil;
import de.fendazo.fendazo360.modules.navigationmenu.models.NavigationMenuItem;
import de.fendazo.fendazo360.modules.payment.PremiumUtil;
import de.fendazo.fendazo360.modules.payment.events.subscription.CurrentPaymentLoadedEvent;
import de.fendazo.fendazo360.modules.payment.events.subscription.PremiumHasEndedEvent;
import de.fendazo.fendazo360.modules.payment.events.subscription.PremiumStartedEvent;
import de.fendazo.fendazo360.modules.payment.events.subscription.SubscriptionPaymentAddedEvent;
import de.fendazo.fendazo360.modules.screening.ScreeningService;
import de.fendazo.fendazo360.modules.screening.events.ScreeningUpdatedEvent;
import de.fendazo.fendazo360.modules.screening.models.Screening;
import de.fendazo.fendazo360.modules.trackingsettings.events.SettingsReloadedEvent;
import de.fendazo.fendazo360.modules.userdata.events.DataSyncCompletedEvent;
import de.fendazo.sharedbase.eventbus.BusProvider;
import de.fendazo.sharedlogic.FendazoApplication;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NavigationMenuDataHolder {
    /**
     * Set on the first getInstance call and never cleared here, so its bus registration stays for
     * as long as the class holds it.
     */
    private static NavigationMenuDataHolder instance;
    /**
     * Replaced, not mutated, on each reload, so a caller keeping a list from getMenuItems still
     * sees the old items.
     */
    private ArrayList<NavigationMenuItem> menuItems;

    private NavigationMenuDataHolder() {
        // Registration happens before the first build, so events posted from then on trigger
        // rebuilds.
        BusProvider.register(this);
        reload();
    }

    /**
     * The order of additions is the menu order, and indices shift with the optional entries. The
     * dossier entry needs a current screening, the blog needs a German locale, and the debug entry
     * appears only outside live mode. For example, with no screening and a non-German locale,
     * PAYMENT is at index 4 and REMINDER at 5.
     */
    private ArrayList<NavigationMenuItem> buildMenuItems() {
        Context context = FendazoApplication.getContext();
        ArrayList<NavigationMenuItem> list = new ArrayList<>();
        list.add(new NavigationMenuItem(NavigationMenuItem.EMenuType.DASHBOARD, IconView.EIcon.DASHBOARD, ContextCompat.getColor(context, R.color.main_turqoise),
                SyncIds.USER_MENU_ITEM_LABEL_DASHBOARD.getLocalizedText(), true, true));

        list.add(new NavigationMenuItem(NavigationMenuItem.EMenuType.PERSON, IconView.EIcon.AVATAR, ContextCompat.getColor(context, R.color.main_turqoise),
                SyncIds.USER_MENU_ITEM_LABEL_PERSON_DATA.getLocalizedText(), true, true));

        list.add(new NavigationMenuItem(NavigationMenuItem.EMenuType.REPORTS, IconView.EIcon.CURVE, ContextCompat.getColor(context, R.color.lights_orange),
                SyncIds.USER_MENU_ITEM_LABEL_REPORTS.getLocalizedText(), true, true));

        list.add(new NavigationMenuItem(NavigationMenuItem.EMenuType.MEASUREMENT_TUTORIAL, IconView.EIcon.MENU_MEASUREMENT_TUTORIAL, ContextCompat.getColor(context, R.color.main_turqoise),
                SyncIds.USER_MENU_ITEM_LABEL_MEASUREMENT_TUTORIAL.getLocalizedText(), true, true));

        Screening screening = ScreeningService.getCurrentScreening();

        if (screening != null) {
            // Uses the screening's display name as the label when present, else the localized
            // default screening label.
            if (screening.getMDisplayName() != null) {
                list.add(new NavigationMenuItem(NavigationMenuItem.EMenuType.DOSSIER, IconView.EIcon.DOSSIER_MENU, ContextCompat.getColor(context, R.color.main_turqoise),
                        screening.getMDisplayName(), true, true));
            } else {
                list.add(new NavigationMenuItem(NavigationMenuItem.EMenuType.DOSSIER, IconView.EIcon.DOSSIER_MENU, ContextCompat.getColor(context, R.color.main_turqoise),
                        SyncIds.USER_MENU_ITEM_LABEL_SCREENING.getLocalizedText(), true, true));
            }

        }

        list.add(new NavigationMenuItem(NavigationMenuItem.EMenuType.PAYMENT, IconView.EIcon.PAYMENT, ContextCompat.getColor(context, R.color.main_turqoise),
               SyncIds.USER_MENU_ITEM_LABEL_PAYMENT_MODEL.getLocalizedText(), true, true));

        if (LocaleUtils.INSTANCE.isGerman()) {
            list.add(new NavigationMenuItem(NavigationMenuItem.EMenuType.BLOG, IconView.EIcon.MENU_BLOG, ContextCompat.getColor(context, R.color.main_turqoise),
                    SyncIds.USER_MENU_ITEM_LABEL_BLOG.getLocalizedText(), true, true));
        }

        // Unlike the other entries, the last argument here follows the premium state, so this
        // entry changes when the payment and premium handlers below trigger a reload.
        list.add(new NavigationMenuItem(NavigationMenuItem.EMenuType.REMINDER, IconView.EIcon.ALARM, ContextCompat.getColor(context, R.color.main_turqoise),
                SyncIds.USER_MENU_ITEM_LABEL_REMINDER.getLocalizedText(), true, PremiumUtil.isPremium()));

        // Logged-in users get a PROFILE entry with the logout label in the slot where others get
        // LOGIN; both use the same icon.
        if (LoginUtil.INSTANCE.isLoggedIn()) {
            list.add(new NavigationMenuItem(NavigationMenuItem.EMenuType.PROFILE, IconView.EIcon.CIRCLE_LOCKED, ContextCompat.getColor(context, R.color.main_turqoise),
                    SyncIds.USER_MENU_ITEM_LABEL_LOGOUT.getLocalizedText(), true, true));
        } else {
            list.add(new NavigationMenuItem(NavigationMenuItem.EMenuType.LOGIN, IconView.EIcon.CIRCLE_LOCKED, ContextCompat.getColor(context, R.color.main_turqoise),
                    SyncIds.USER_MENU_ITEM_LABEL_LOGIN.getLocalizedText(), true, true));
        }

        list.add(new NavigationMenuItem(NavigationMenuItem.EMenuType.TERMS, IconView.EIcon.CE, ContextCompat.getColor(context, R.color.main_turqoise),
                SyncIds.USER_MENU_ITEM_LABEL_PRIVACY.getLocalizedText(), true, true));

        list.add(new NavigationMenuItem(NavigationMenuItem.EMenuType.MEANING, IconView.EIcon.APP_MEANING, ContextCompat.getColor(context, R.color.main_turqoise),
                SyncIds.USER_MENU_ITEM_LABEL_MEANING_OF_APP.getLocalizedText(), true, true));

        // The title is a fixed string rather than a localized one.
        if (!AppModeUtil.isLive())
        list.add(new NavigationMenuItem(NavigationMenuItem.EMenuType.DEBUG, IconView.EIcon.SETTINGS, ContextCompat.getColor(context, R.color.dark_blue),
                "Debug", true, true));

        return list;
    }

    /**
     * The first call creates the instance and, through the constructor, builds the menu; later
     * calls return that same instance.
     */
    public static NavigationMenuDataHolder getInstance() {
        if (instance == null) {
            instance = new NavigationMenuDataHolder();
        }
        return instance;
    }

    private void reload() {
        menuItems = buildMenuItems();
        // Posted after the field is replaced, so a subscriber reading getMenuItems during this
        // event gets the new list.
        BusProvider.post(new SettingsReloadedEvent());
    }

    public NavigationMenuItem getMenuItem(int index) {
        // Returns null only for a null or empty list. An index outside a non-empty list still
        // throws from ArrayList.get.
        if (menuItems == null || menuItems.isEmpty()) {
            return null;
        }
        return menuItems.get(index);
    }

    public ArrayList<NavigationMenuItem> getMenuItems() {
        // Returns the held list itself, which reload swaps for a new one rather than updating in
        // place.
        return menuItems;
    }

    /**
     * Each handler below ignores the event's contents and rebuilds the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSyncCompletedEvent(DataSyncCompletedEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayment(SubscriptionPaymentAddedEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentReceived(CurrentPaymentLoadedEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPremiumHasEndedEvent(PremiumHasEndedEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPremiumHasStartedEvent(PremiumStartedEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreeningUpdated(ScreeningUpdatedEvent event) {
        reload();
    }

    /**
     * Handles LoginEvent despite its name. EventBus dispatches by parameter type, so each
     * onLogoutEvent overload receives only its own event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LoginEvent event) {
        reload();
    }


}
