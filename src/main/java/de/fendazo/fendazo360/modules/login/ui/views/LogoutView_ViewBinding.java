/*
 * Looks up the views of a LogoutView layout by resource id, stores them in the target's fields and
 * routes clicks on the save button to the target's saveButtonClicked(). The constructor does all
 * binding at once, and unbind() reverses it by clearing every bound field and detaching the click
 * listener. Each lookup uses ButterKnife's required-view helpers, so a missing id or a view of the
 * wrong type fails during construction rather than leaving a field null.
 */
package de.fendazo.fendazo360.modules.login.ui.views;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton;

public class LogoutView_ViewBinding implements Unbinder {
    private LogoutView logoutView;
    /**
     * The save button is kept here as a plain View so that unbind() can still remove its listener
     * after the target's field has been nulled.
     */
    private View saveButtonView;

    @UiThread
    public LogoutView_ViewBinding(LogoutView target, View view) {
        logoutView = target;
        target.mScrollView = Utils.findRequiredViewAsType(view, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
        target.mHeadline = Utils.findRequiredViewAsType(view, com.fendazo.heartbeats.R.id.logoutHeadline, "field 'mHeadline'", TextView.class);
        target.mLoggedInLabel = Utils.findRequiredViewAsType(view, com.fendazo.heartbeats.R.id.logoutLoggedInLabel, "field 'mLoggedInLabel'", TextView.class);
        target.mMail = Utils.findRequiredViewAsType(view, com.fendazo.heartbeats.R.id.logoutMail, "field 'mMail'", TextView.class);
        target.mLogoutVouchersEditText = Utils.findRequiredViewAsType(view, com.fendazo.heartbeats.R.id.logoutVoucherEditText, "field 'mLogoutVouchersEditText'", EditText.class);
        target.mServicesTitleTextView = Utils.findRequiredViewAsType(view, com.fendazo.heartbeats.R.id.servicesTitleTextView, "field 'mServicesTitleTextView'", TextView.class);
        // The button is looked up once as a plain View and then cast, so the same instance serves
        // both the typed field and the listener registration below.
        View view1 = Utils.findRequiredView(view, com.fendazo.heartbeats.R.id.logoutSaveButton, "field 'mSaveButton' and method 'saveButtonClicked'");
        target.mSaveButton = Utils.castView(view1, com.fendazo.heartbeats.R.id.logoutSaveButton, "field 'mSaveButton'", RoundIconButton.class);
        saveButtonView = view1;
        // ButterKnife's debouncing listener ignores further clicks posted right after one it has
        // already handled, so saveButtonClicked is not fired twice by a quick double tap.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveButtonClicked();
            }
        });
        target.mServicesRecyclerView = Utils.findRequiredViewAsType(view, com.fendazo.heartbeats.R.id.servicesRecyclerView, "field 'mServicesRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LogoutView target = logoutView;
        // A null reference means unbind() already ran, so a second call fails loudly instead of
        // silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding drops its reference to the view first, so any later unbind() call hits the
        // check above.
        logoutView = null;
        target.mScrollView = null;
        target.mHeadline = null;
        target.mLoggedInLabel = null;
        target.mMail = null;
        target.mLogoutVouchersEditText = null;
        target.mServicesTitleTextView = null;
        target.mSaveButton = null;
        target.mServicesRecyclerView = null;
        // Detaching the anonymous listener stops the button from keeping a reference to the target
        // through it.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
