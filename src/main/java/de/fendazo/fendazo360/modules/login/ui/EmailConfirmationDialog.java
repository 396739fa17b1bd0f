/*
 * Shows a modal dialog that asks the user for an e-mail address, checks it, and reports the result
 * to a callbacks object set by the caller. The caller sets type, base message, mail and callbacks
 * before showing it. onCreateDialog builds an AlertDialog around an inflated
 * EmailConfirmationView, and onResume hooks up the positive button and passes the stored mail and
 * message to the view. Type, message and mail are kept across recreation in the saved-instance
 * bundle; callbacks are not, and each listener skips the call while callbacks is null.
 */
package de.fendazo.fendazo360.modules.login.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.fendazo360.modules.login.ui.views.EmailConfirmationView;
import de.fendazo.fendazo360.modules.login.utils.LoginUtil;

import org.jetbrains.annotations.NotNull;

public class EmailConfirmationDialog extends DialogFragment {

	private static final String TAG = EmailConfirmationDialog.class.getSimpleName();

	private static final String STATE_TYPE = "state_type";

	private static final String STATE_BASE_MESSAGE = "state_base_message";

	private static final String STATE_MAIL = "state_mail";

	// The positive button gets confirmClickListener in onResume(), so the dialog stays open on invalid input.
	private DialogInterface.OnClickListener requestClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {

		}
	};

	/**
	 * Negative button: reports onCancel; the AlertDialog closes itself after this listener
	 * returns.
	 */
	private DialogInterface.OnClickListener cancelClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (callbacks != null) {
				callbacks.onCancel();
			}
		}
	};

	/**
	 * Set as the neutral button only when type is NORMAL_WITH_DEACTIVATE_BUTTON.
	 */
	private DialogInterface.OnClickListener deactivateClickListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (callbacks != null) {
				callbacks.onDeactivate();
			}
		}
	};

	/**
	 * Not saved in the instance state; while null, button presses report nothing.
	 */
	private IEmailConfirmationCallbacks callbacks;

	/**
	 * Decides which error onResume shows at once and whether the deactivate button exists; NORMAL
	 * and NORMAL_WITH_DEACTIVATE_BUTTON start with no error.
	 */
	public enum EType {
		NORMAL,
		MAIL_ALREADY_IN_USE,
		NO_VALID_MAIL,
		NORMAL_WITH_DEACTIVATE_BUTTON
	}

	private EmailConfirmationView emailView;

	private EType type;

	private String baseMessage;

	private String mail;

	private EmailConfirmationView.IEmailConfirmationViewListener viewListener = new EmailConfirmationView.IEmailConfirmationViewListener() {
	};

	public EmailConfirmationDialog() {
	}

	public void setBaseMessage(String baseMessage) {
		this.baseMessage = baseMessage;
	}

	public void setCallbacks(IEmailConfirmationCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void setType(EType type) {
		this.type = type;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	/**
	 * Checks run in order: empty input shows the "must not be empty" error, a non-empty address
	 * that fails isValidMail shows the "not valid" error, and only a valid address reaches
	 * onMailSubmitted and dismisses the dialog.
	 */
	private View.OnClickListener confirmClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (emailView.hasInput()) {
				if (LoginUtil.INSTANCE.isValidMail(emailView.getNewMail())) {
					if (callbacks != null) {
						callbacks.onMailSubmitted(emailView.getNewMail());
					}

					dismiss();
				} else {
					emailView.showError(SyncIds.ALERT_MESSAGE_ERROR_MAIL_NOT_VALID.getLocalizedText());
				}
			} else {
				emailView.showError(SyncIds.ALERT_MESSAGE_ERROR_MAIL_MUST_NOT_BE_EMPTY.getLocalizedText());
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();

		final AlertDialog dialog = ((AlertDialog) getDialog());
		if (dialog != null) {
			// The back button and taps outside cannot close the dialog, so it ends only through
			// one of its buttons.
			dialog.setCancelable(false);

			// This sets a listener on the button itself, which is why a failed check leaves the
			// dialog open.
			Button confirmButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			confirmButton.setOnClickListener(confirmClickListener);
		}

		// Runs on every resume, so the view gets the stored mail again each time.
		emailView.setMail(mail);
		emailView.setBaseMessage(baseMessage);

		// Switching on a null type throws NullPointerException, so setType must be called before
		// the dialog is shown.
		switch (type) {
			case MAIL_ALREADY_IN_USE:
				emailView.showError(SyncIds.ALERT_MESSAGE_ERROR_MAIL_ALREADY_IN_USE.getLocalizedText());
				break;
			case NO_VALID_MAIL:
				emailView.showError(SyncIds.ALERT_MESSAGE_ERROR_MAIL_NOT_VALID.getLocalizedText());
				break;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(STATE_TYPE, type);
		outState.putString(STATE_BASE_MESSAGE, baseMessage);
		outState.putString(STATE_MAIL, mail);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The fragment is rebuilt through the no-argument constructor, so values from the
			// setters come back only from this bundle.
			type = (EType) savedInstanceState.getSerializable(STATE_TYPE);
			baseMessage = savedInstanceState.getString(STATE_BASE_MESSAGE);
			mail = savedInstanceState.getString(STATE_MAIL);
		}
		emailView = (EmailConfirmationView) requireActivity().getLayoutInflater().inflate(R.layout.dialog_email_confirmation, null);
		emailView.reset();
		emailView.setViewListener(viewListener);

		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(requireActivity(), R.style.DialogTheme));

		builder.setTitle(SyncIds.ALERT_TITLE.getLocalizedText());
		builder.setView(emailView);
		builder.setPositiveButton(SyncIds.ALERT_BUTTON_MAIL_CONFIRMATION_REQUEST.getLocalizedText(), requestClickListener);
		builder.setNegativeButton(SyncIds.ALERT_BUTTON_CANCEL.getLocalizedText(), cancelClickListener);

		// Type is read when the dialog is built, so setType must be called before onCreateDialog
		// runs.
		if(type == EType.NORMAL_WITH_DEACTIVATE_BUTTON) {
			builder.setNeutralButton(SyncIds.ALERT_BUTTON_DEACTIVATE_ACCOUNT.getLocalizedText(), deactivateClickListener);
		}

		return builder.create();
	}

	public interface IEmailConfirmationCallbacks {
		void onDeactivate();

		void onCancel();

		void onMailSubmitted(@NotNull String newMail);
	}

}
