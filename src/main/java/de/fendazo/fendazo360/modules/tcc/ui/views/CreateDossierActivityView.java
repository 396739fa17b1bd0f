/*
 * Holds the toolbar of a dossier-creation screen, which getToolbar hands to the host. ButterKnife
 * binds mToolbar in onFinishInflate, so the toolbar is null before then. setUpViews and the
 * listener interface are empty, so the stored listener is never called.
 */
package de.fendazo.fendazo360.modules.tcc.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendazo.heartbeats.R;

public class CreateDossierActivityView extends RelativeLayout
{
	private static final String TAG = CreateDossierActivityView.class.getSimpleName();
	private Context context;

	@BindView(R.id.toolbar)
	public Toolbar mToolbar;

	private ICreateDossierActivityViewListener listener;

	public CreateDossierActivityView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	public Toolbar getToolbar()
	{
		return mToolbar;
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Binding must happen before setUpViews, or any view access there would find null fields.
		ButterKnife.bind(this);
		setUpViews();
	}

	private void setUpViews()
	{
	}

	/*
		Callbacks
	 */

	public void setViewListener(ICreateDossierActivityViewListener listener)
	{
		this.listener = listener;
	}

	public interface ICreateDossierActivityViewListener
	{
	}
}
