/*
 * Custom RelativeLayout for the logged-in account screen: it shows the account mail, an editable
 * voucher field with a save button, and a list of services built from adapter sections.
 * onFinishInflate binds the child views, then setupViews sets labels and the focus handler,
 * creates the list adapter and subscribes to its click stream. Tapped list items arrive on the
 * main thread and are routed by item type to the listener. A save tap goes to the same listener,
 * which reads the voucher through getVoucher. setSections must follow inflation, because the
 * adapter exists only after setupViews.
 */
package de.fendazo.fendazo360.modules.login.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.widgets.RoundIconButton;
import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.fendazo360.modules.login.ui.adapter.models.AvailablePreventionProgramAdapterItem;
import de.fendazo.fendazo360.modules.login.ui.adapter.models.AvailableTelecareServiceAdapterItem;
import de.fendazo.sharedui.adapter.AdapterSection;
import de.fendazo.sharedui.adapter.ViewModelAdapter;

import java.util.ArrayList;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class LogoutView extends RelativeLayout
{
	private static final String			TAG	= LogoutView.class.getSimpleName();

	@BindView(R.id.logoutHeadline)
	public TextView						mHeadline;

	@BindView(R.id.scrollView)
	public NestedScrollView				mScrollView;

	@BindView(R.id.logoutLoggedInLabel)
	public TextView						mLoggedInLabel;

	@BindView(R.id.logoutMail)
	public TextView						mMail;

	@BindView(R.id.logoutSaveButton)
	public RoundIconButton				mSaveButton;

	@BindView(R.id.logoutVoucherEditText)
	public EditText						mLogoutVouchersEditText;

	/**
	 * Created in setupViews, so it stays null until onFinishInflate has run.
	 */
	private ViewModelAdapter			adapter;

	@BindView(R.id.servicesRecyclerView)
	public RecyclerView					mServicesRecyclerView;

	@BindView(R.id.servicesTitleTextView)
	public TextView						mServicesTitleTextView;

	private ILogoutViewListener			viewListener;

	private Context						context;

	public LogoutView(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		this.context = context;
	}

	/**
	 * Scrolls the voucher field into view when it gains focus and closes the soft keyboard when
	 * focus leaves it.
	 */
	private void onVoucherFocusChanged(View view, boolean hasFocus)
	{
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (hasFocus)
		{
			mScrollView.scrollTo(mLogoutVouchersEditText.getLeft(), mLogoutVouchersEditText.getTop());
		}
		else
		{
			imm.hideSoftInputFromWindow(mLogoutVouchersEditText.getWindowToken(), 0);
		}
	}

	private void setupViews()
	{
		mHeadline.setText(SyncIds.LOGOUT_SCREEN_TITLE_LABEL.getLocalizedText());
		mLoggedInLabel.setText(SyncIds.LOGOUT_SCREEN_LOGGED_IN_AS.getLocalizedText());

		mSaveButton.setText(SyncIds.LOGOUT_SCREEN_SAVE_BUTTON_TITLE.getLocalizedText());
		mSaveButton.setBackground(RoundIconButton.EBackground.CYAN_DARK);

		// Starts the voucher field empty; setVoucher fills it afterwards.
		mLogoutVouchersEditText.setText("");

		mLogoutVouchersEditText.setOnFocusChangeListener((view, hasFocus) -> onVoucherFocusChanged(view, hasFocus));
		mLogoutVouchersEditText.setHint(SyncIds.LOGOUT_SCREEN_VOUCHER_LABEL.getLocalizedText());

		mServicesTitleTextView.setText(SyncIds.LOGOUT_SCREEN_USER_INFO_TITLE.getLocalizedText());

		adapter = new ViewModelAdapter(mServicesRecyclerView);
		adapter.setStickyEnabled(false);
		mServicesRecyclerView.setAdapter(adapter);
		mServicesRecyclerView.setLayoutManager(new LinearLayoutManager(context));

		// The click subject emits whatever item was tapped; observeOn moves delivery to the main
		// thread so the listener can update views.
		adapter.getClickSubject()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Observer<Object>()
			{
				@Override
				public void onCompleted()
				{
					// ignore
				}

				@Override
				public void onError(Throwable e)
				{
				}

				@Override
				public void onNext(Object item)
				{
					// Only these two item types are forwarded; a tap on an item of any other type
					// is ignored.
					if (item instanceof AvailableTelecareServiceAdapterItem)
					{
						dispatchTelecareService((AvailableTelecareServiceAdapterItem) item);
					}
					else if (item instanceof AvailablePreventionProgramAdapterItem)
					{
						dispatchPreventionProgram((AvailablePreventionProgramAdapterItem) item);
					}
				}
			});
	}

	/**
	 * dispatch PreventionProgram To view listener
	 */
	/* package */
	void dispatchPreventionProgram(AvailablePreventionProgramAdapterItem item)
	{
		if (viewListener != null)
		{
			viewListener.onPreventionProgramSelected(item);
		}
	}

	/**
	 * dispatch TelecareService To view listener
	 */
	/* package */
	void dispatchTelecareService(AvailableTelecareServiceAdapterItem item)
	{
		if (viewListener != null)
		{
			viewListener.onTelecareServiceSelected(item);
		}
	}

	/**
	 * return the current status of voucher field
	 */
	public String getVoucher()
	{
		// Has no null fallback, unlike the LoginView getters, so it must only be called while the
		// views are bound.
		return mLogoutVouchersEditText.getText().toString();
	}

	// ----------------------------------------
	// MARK: View Lifecycle
	// ----------------------------------------

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// Must run before setupViews, which uses every bound field.
		ButterKnife.bind(this);

		setupViews();
	}

	@OnClick(R.id.logoutSaveButton)
    /* package */ void saveButtonClicked()
	{
		if (viewListener != null)
		{
			viewListener.onSave();
		}
	}

	/**
	 * set the user name
	 */
	public void setMail(String mail)
	{
		mMail.setText(mail);
	}

	public void setSections(ArrayList<AdapterSection> sections)
	{
		// Replaces the list contents; because adapter is assigned only in setupViews, a call
		// before inflation fails with a NullPointerException.
		adapter.setMSections(sections);
	}

	public void setViewListener(ILogoutViewListener viewListener)
	{
		this.viewListener = viewListener;
	}

	/**
	 * set the user voucher on the screen
	 */
	public void setVoucher(String voucher)
	{
		mLogoutVouchersEditText.setText(voucher);
	}

	public void reset()
	{

	}

	/**
	 * listener
	 */
	public interface ILogoutViewListener
	{
		/**
		 * Carries no data; the listener pulls the voucher through getVoucher.
		 */
		void onSave();

		void onTelecareServiceSelected(AvailableTelecareServiceAdapterItem item);

		void onPreventionProgramSelected(AvailablePreventionProgramAdapterItem item);
	}
}
