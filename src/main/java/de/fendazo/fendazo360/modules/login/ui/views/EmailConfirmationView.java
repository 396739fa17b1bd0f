/*
 * Email-confirmation layout with a message and an input for a new address. After inflation it
 * binds both views and fills them with localized default texts. Callers can then replace the
 * message, prefill the address, read it back and show an error on the input.
 */
package de.fendazo.fendazo360.modules.login.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.sharedui.widgets.FendazoEditText;

public class EmailConfirmationView extends LinearLayout {

    private static final String TAG = EmailConfirmationView.class.getSimpleName();

    private Context context;

    @BindView(R.id.emailConfirmationMessage)
    public TextView mMessage;

    @BindView(R.id.emailConfirmationNewMailInput)
    public FendazoEditText mInput;

    private IEmailConfirmationViewListener viewListener;

    public EmailConfirmationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    public void reset() {

    }

    /**
     * Runs from onFinishInflate, so a later setBaseMessage call replaces this default message.
     */
    private void applyTexts() {
        mMessage.setText(SyncIds.ALERT_MESSAGE_MAIL_NOT_CONFIRMED.getLocalizedText());
        mInput.setHint(SyncIds.ALERT_MESSAGE_NEW_MAIL_HINT.getLocalizedText());
    }

    /**
     * Whitespace counts as input, so a field that holds only spaces returns true.
     */
    public boolean hasInput() {
        String input = mInput.getText().toString();
        return input != null && !input.isEmpty();
    }

    public void showError(String error) {
        mInput.setError(error);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        ButterKnife.bind(this);

        applyTexts();
    }

    public void setBaseMessage(String message) {
        mMessage.setText(message);
    }

    public void setMail(String mail) {
        mInput.setText(mail);
    }

    public void setViewListener(IEmailConfirmationViewListener viewListener) {
        this.viewListener = viewListener;
    }

    /**
     * Returns the raw text without trimming, or an empty string when nothing has been typed.
     */
    public String getNewMail() {
        return mInput.getText().toString();
    }

    public interface IEmailConfirmationViewListener {
    }

}
