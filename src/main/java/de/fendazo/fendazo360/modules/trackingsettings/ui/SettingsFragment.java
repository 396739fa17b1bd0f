/*
 * Shows the tracking settings screen and passes the user's choice to ThirdPartyService.INSTANCE.
 * onCreateView inflates the SettingsView. onViewCreated then fills localized texts, attaches the
 * listener and shows the current tracking state, and each of these steps needs the inflated view.
 * Toggling in the view calls setTrackingEnabled, which writes to the service only when the value
 * changes. If the tracking provider is disabled, the buttons are turned off and an extra notice is
 * shown.
 */
package de.fendazo.fendazo360.modules.trackingsettings.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.thirdpartyhandling.ThirdPartyService;
import de.fendazo.fendazo360.core.ui.BaseFragment;
import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.fendazo360.modules.trackingsettings.ui.views.SettingsView;

public class SettingsFragment extends BaseFragment
{
	private static final String TAG = SettingsFragment.class.getSimpleName();

	private SettingsView settingsView;

	public static SettingsFragment newInstance()
	{
		SettingsFragment fragment = new SettingsFragment();
		// An empty bundle means getArguments returns a bundle rather than null.
		fragment.setArguments(new Bundle());
		return fragment;
	}

	private static void setTrackingEnabled(boolean trackingEnabled)
	{
		ThirdPartyService thirdPartyService = ThirdPartyService.INSTANCE;
		// Skips the write when the requested value already matches; for example, enabling while
		// tracking is already enabled does nothing.
		if (trackingEnabled == thirdPartyService.isTrackingEnabled())
		{
			return;
		}

		thirdPartyService.setTrackingEnabled(trackingEnabled);
	}

	/**
	 * Binds the listeners.
	 */
	private void bindListeners()
	{
		settingsView.setViewListener(enabled -> setTrackingEnabled(enabled));
	}

	/**
	 * load all texts for the view
	 */
	private void bindTexts()
	{
		settingsView.setTitle(SyncIds.SETTINGS_TITLE.getLocalizedText());
		settingsView.setInfoText(SyncIds.SETTINGS_INFO_TEXT.getLocalizedText());
		settingsView.setTrackingEnableButtonText(SyncIds.SETTINGS_ENABLE_TRACKING_BUTTON_LABEL.getLocalizedText());
		settingsView.setTrackingDisableButtonText(SyncIds.SETTINGS_DISABLE_TRACKING_BUTTON_LABEL.getLocalizedText());
	}

	/**
	 * determine if tracking is enabled
	 */
	private void updateTrackingState()
	{
		// The status is always shown, but setButtonsEnabled is called only in the
		// disabled-provider case, so otherwise the buttons keep the state the view starts with.
		settingsView.setTrackingStatus(ThirdPartyService.INSTANCE.isTrackingEnabled());
		//If the tracking provider is disabled then leave everything disabled.
		if (ThirdPartyService.INSTANCE.isTrackingProviderDisabled())
		{
			settingsView.setButtonsEnabled(false);
			settingsView.setExtraInfoText(SyncIds.SETTINGS_TRACKING_DISABLED_INFO_TEXT.getLocalizedText());
		}
	}

	/*
		Lifecycle methods
	*/

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The layout root must be a SettingsView, or this cast throws; attachToRoot is false
		// because the fragment framework attaches the view itself.
		settingsView = (SettingsView) inflater.inflate(R.layout.fragment_settings, container, false);

		return settingsView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		bindTexts();
		bindListeners();
		updateTrackingState();
	}
}
