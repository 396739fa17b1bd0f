/*
 * A RelativeLayout that binds its toolbar through ButterKnife once its XML children are inflated,
 * then exposes it through getToolbar. A listener can be stored through setViewListener.
 */
package de.fendazo.fendazo360.modules.tcc.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendazo.heartbeats.R;

public class ReportAnalyzeActivityView extends RelativeLayout
{
	private static final String TAG = ReportAnalyzeActivityView.class.getSimpleName();

	@BindView(R.id.toolbar)
	public Toolbar mToolbar;

	private IReportAnalyzeActivityViewListener listener;

	protected ReportAnalyzeActivityView()
	{
		super(null);
	}

	public ReportAnalyzeActivityView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public Toolbar getToolbar()
	{
		return mToolbar;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Binding runs after inflation has finished so that the toolbar child can be found; until
		// this call, mToolbar and getToolbar stay null.
		ButterKnife.bind(this);
		setUpViews();
	}

	private void setUpViews()
	{
	}

	/*
		Callbacks
	 */

	public void setViewListener(IReportAnalyzeActivityViewListener listener)
	{
		this.listener = listener;
	}

	public interface IReportAnalyzeActivityViewListener
	{
	}
}
