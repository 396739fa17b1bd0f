/*
 * A relative layout for the measurement recording screen, holding an app bar with toolbar, a
 * content container, a start-test button and a show-PDF label. Child views are bound in
 * onFinishInflate, which then sets the PDF label text and its click listener. Clicks on the start
 * button and the PDF label go to the one IRecordingViewListener given to setViewListener. The
 * visibility and sizing methods touch the bound fields, so they only work after inflation has
 * finished.
 */
package de.fendazo.fendazo360.modules.measurement.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.wording.models.SyncIds;

public class RecordingView extends RelativeLayout
{
	private final static String TAG = RecordingView.class.getSimpleName();

	@BindView(R.id.toolbar)
	public Toolbar mToolbar;
	@BindView(R.id.appBarLayout)
	public AppBarLayout mAppBarLayout;
	@BindView(R.id.container)
	public FrameLayout mContainer;
	@BindView(R.id.startTestButton)
	public View mStartTestButton;
	@BindView(R.id.measurementRecordingIndicatorView)
	public View mRecordingIndicator;
	@BindView(R.id.showPdfView)
	public TextView mShowPdf;
	//Variables
	private boolean clickEnabled;
	private Context context;
	private IRecordingViewListener listener;
	/**
	 * This listener reads both listener and clickEnabled at click time, so setClickEnabled(false)
	 * blocks PDF clicks without detaching it.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (listener!=null&& clickEnabled){
				listener.onShowPdfClicked();
			}
		}
	};
	public RecordingView (Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		// PDF clicks start enabled.
		this.clickEnabled = true;
	}


	/**
	 * Needs mShowPdf bound, which is why onFinishInflate calls this only after ButterKnife.bind.
	 */
	private void setupPdfButton() {
		mShowPdf.setOnClickListener(clickListener);
		mShowPdf.setText(SyncIds.MAIN_SHOW_PDF_LABEL.getLocalizedText());
	}

	public void hideTestButton(){
		mStartTestButton.setVisibility(View.GONE);
	}

	public void setIndicatorVisible (boolean visible)
	{
	}

	public void setToolbarVisible (boolean visible)
	{
	}
    public Toolbar getToolbar () {
        return mToolbar;
    }


	/**
	 * Hiding also drops all child views and the background, so showing again yields an empty
	 * container until new content and a background are set. Alpha is restored to 1 on show because
	 * hiding left it at 0.
	 */
	public void setContainerVisible (boolean visible)
	{
		if (visible) {
			mContainer.setVisibility(View.VISIBLE);
			mContainer.setAlpha(1);
		} else {
			mContainer.setAlpha(0);
			mContainer.setVisibility(View.GONE);
			mContainer.removeAllViews();
			mContainer.setBackground(null);
		}
	}

	public void setShowPdfVisible(boolean visible){
		mShowPdf.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setTestButtonVisible (boolean visible)
	{
		if (visible) {
			mStartTestButton.setVisibility(View.VISIBLE);
		} else {
			mStartTestButton.setVisibility(View.GONE);
		}
	}

	public void setAppBarVisible (boolean visible)
	{
		// The cast requires the app bar's parent to be this RelativeLayout. Height 0 collapses the
		// bar while it stays VISIBLE, and WRAP_CONTENT restores its natural height.
		RelativeLayout.LayoutParams viewLayout = (LayoutParams) mAppBarLayout.getLayoutParams();

		if(visible) {
			viewLayout.height = LayoutParams.WRAP_CONTENT;
		} else {
			viewLayout.height = 0;
		}

		mAppBarLayout.setLayoutParams(viewLayout);
	}

	public void setClickEnabled(boolean clickEnabled) {
		this.clickEnabled = clickEnabled;
	}

	@Override
	protected void onFinishInflate ()
	{
		super.onFinishInflate();
		// Fills the @BindView fields and wires the start button through the matching binding
		// class; every view access in this class depends on this.
		ButterKnife.bind(this);
		setupPdfButton();
    }

	@OnClick (R.id.startTestButton)
	public void onTestButtonClicked ()
	{
		// Unlike the PDF click, this does not check clickEnabled.
		listener.onStartTestClicked();
	}

	public void setContainerBackground (Bitmap background)
	{
		// A null bitmap gives plain white rather than no background.
		if (background == null) {
			mContainer.setBackgroundColor(Color.WHITE);
		} else {
			mContainer.setBackground(new BitmapDrawable(context.getResources(), background));
		}
	}

	public void setViewListener (IRecordingViewListener listener)
	{
		this.listener = listener;
	}

	public void resetState ()
	{
	}

	public void onRecordingStopped ()
	{
	}

    public interface IRecordingViewListener
	{

		public abstract void onStartTestClicked();
		public abstract void onShowPdfClicked();
	}
}
