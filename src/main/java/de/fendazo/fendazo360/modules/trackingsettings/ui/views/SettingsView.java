package de.fendazo.fendazo360.modules.trackingsettings.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tracking settings: title, info text, buttons to enable and disable tracking and an extra info text.
 */
public class SettingsView extends LinearLayout
{
	public interface ViewListener
	{
		void onTrackingEnabledChanged(boolean enabled);
	}

	private final TextView titleText;
	private final TextView infoText;
	private final Button enableButton;
	private final Button disableButton;
	private final TextView extraInfoText;

	private ViewListener viewListener;

	public SettingsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
		titleText = addText();
		infoText = addText();
		enableButton = addButton(true);
		disableButton = addButton(false);
		extraInfoText = addText();
	}

	private TextView addText()
	{
		TextView textView = new TextView(getContext());
		addView(textView);
		return textView;
	}

	private Button addButton(boolean enable)
	{
		Button button = new Button(getContext());
		button.setOnClickListener(v -> {
			setTrackingStatus(enable);
			if (viewListener != null) {
				viewListener.onTrackingEnabledChanged(enable);
			}
		});
		addView(button);
		return button;
	}

	public void setViewListener(ViewListener viewListener)
	{
		this.viewListener = viewListener;
	}

	public void setTitle(String title)
	{
		titleText.setText(title);
	}

	public void setInfoText(String text)
	{
		infoText.setText(text);
	}

	public void setExtraInfoText(String text)
	{
		extraInfoText.setText(text);
	}

	public void setTrackingEnableButtonText(String text)
	{
		enableButton.setText(text);
	}

	public void setTrackingDisableButtonText(String text)
	{
		disableButton.setText(text);
	}

	public void setTrackingStatus(boolean enabled)
	{
		enableButton.setSelected(enabled);
		disableButton.setSelected(!enabled);
	}

	public void setButtonsEnabled(boolean enabled)
	{
		enableButton.setEnabled(enabled);
		disableButton.setEnabled(enabled);
	}
}
