/*
 * Shows the analyzed PDF reports in a list and forwards taps, long taps, check changes and delete
 * requests to a single IAnalyzedReportsViewListener. After inflation ButterKnife binds the list
 * and headline, and initViews attaches the three list listeners. The adapter is null until
 * setPdfReports runs, and every list callback reads items from it, so reports must be set before
 * the list is used. Selection begins through checkItem, which switches the list to multiple-modal
 * choice. It ends through the delete action or finishActionMode, after which onDestroyActionMode
 * restores single choice.
 */
package de.fendazo.fendazo360.modules.tcc.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.models.EReportNavigation;
import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.fendazo360.modules.report.models.EReportViewState;
import de.fendazo.fendazo360.modules.report.ui.adapter.IReportListItem;
import de.fendazo.fendazo360.modules.report.ui.adapter.PdfReportAdapter;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public class AnalyzedReportsView extends RelativeLayout
{
	/**
	 * Holds the running selection mode from onCreateActionMode until onDestroyActionMode, and is
	 * null otherwise; finishActionMode relies on this.
	 */
	private ActionMode actionMode;

	@BindView(R.id.pdfListAnalyzed)
	public ListView mPdfList;
	@BindView(R.id.headline)
	public TextView mHeadline;

	private Context context;
	private static final String TAG = AnalyzedReportsView.class.getSimpleName();
	/**
	 * Replaced on every setPdfReports call and read by every list callback below.
	 */
	private PdfReportAdapter adapter;
    /**
     * Used only in onCreateActionMode, so setMenuInflater must be called before any selection
     * starts.
     */
    private MenuInflater menuInflater;

    /**
     * itemClickListener
     * forwards click-events to listener
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			if (listener != null)
			{
				// Navigation is always OPEN_REPORT_ONLY, and no completion callback is passed.
				listener.onItemOpened(adapter.getItem(position), EReportNavigation.OPEN_REPORT_ONLY, null);
			}
		}
	};

    /**
     * itemLongClickListener
     * forwards click-events to listener
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener()
	{
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
		{
			if (listener != null)
			{
				listener.onItemLongClicked(adapter.getItem(position));
			}
			// Returning true marks the long press as handled, so no ordinary click follows it,
			// even when no listener is set.
			return true;
		}
	};

    /**
     * multiChoiceListener
     * shows the delete action while items are being selected
     * navigates user actions to correct listener method
     */
    private AbsListView.MultiChoiceModeListener multiChoiceListener = new AbsListView.MultiChoiceModeListener()
	{
		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item)
		{
			if (item.getItemId() == R.id.nav_delete)
			{
				if (listener != null)
				{
					listener.onDeleteRequested();
				}

                // Finishing the mode triggers onDestroyActionMode, which turns adapter selection
                // off and restores single choice.
                mode.finish();
			}

			// Other menu items are also reported as handled but leave the mode running.
			return true;
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu)
		{
            actionMode = mode;

            if (listener != null)
			{
				listener.onSelectionStarted();
			}

			adapter.setSelectionEnabled(true);

			// The inflater must already be set through setMenuInflater, or this call fails.
			menuInflater.inflate(R.menu.menu_not_analyzed_delete, menu);
			// The first item of the inflated menu is taken to be the delete action, and its title
			// is replaced with the localized text.
			MenuItem item = menu.getItem(0);
			item.setTitle(SyncIds.REPORTS_SCREEN_BUTTON_DELETE.getLocalizedText());
			// Returning true lets the action mode start.
			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode)
		{
			if (listener != null)
			{
				listener.onSelectionEnded();
			}

			adapter.setSelectionEnabled(false);
			// After this, another selection needs checkItem to switch the list back to
			// multiple-modal choice.
			mPdfList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

			actionMode = null;
		}

		@Override
		public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked)
		{
			if (listener != null)
			{
				// The boolean returned by onItemCheckedChanged is ignored here.
				listener.onItemCheckedChanged(position, adapter.getItem(position), checked);
			}
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu)
		{
			return false; // No pending updates to the action mode
		}
	};

	private IAnalyzedReportsViewListener listener;

	/**
	 * Only stores the context, because the child views are not bound until onFinishInflate.
	 */
	public AnalyzedReportsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

    /**
     * initViews
     * set listeners and texts
     */
    private void initViews()
	{
		mPdfList.setOnItemClickListener(itemClickListener);
		mPdfList.setOnItemLongClickListener(itemLongClickListener);
		// This listener only takes effect while the choice mode is CHOICE_MODE_MULTIPLE_MODAL,
		// which checkItem sets.
		mPdfList.setMultiChoiceModeListener(multiChoiceListener);

		mHeadline.setText(SyncIds.REPORTS_SCREEN_ANALYZED_REPORTS_HEADLINE.getLocalizedText());
	}

    /**
     * finishActionMode
     * ends the current selection, if any
     */
	public void finishActionMode()
	{
		// Does nothing when no selection is active.
		if (actionMode != null)
			actionMode.finish();
	}

    /**
     * setMenuInflater
     * sets inflater for selection process
     *
     * @param menuInflater - inflater
     */
    public void setMenuInflater(MenuInflater menuInflater)
	{
		this.menuInflater = menuInflater;
	}

    /**
     * checkItem
     * handles selection state
     *
     * @param position - selected position
     */
    public void checkItem(int position)
	{
		// Checking a row in multiple-modal mode makes the list start the action mode. For example,
		// checkItem(2) leads to onCreateActionMode, and then onItemCheckedStateChanged reports
		// position 2 as checked.
		mPdfList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
		mPdfList.setItemChecked(position, true);
	}

    /**
     * notifyAdapterChanged
     * forwards action to adapter
     */
    public void notifyAdapterChanged()
	{
		// Requires setPdfReports to have run first, since adapter is null until then.
		adapter.notifyDataSetChanged();
	}

	/*
		Lifecycle events
	 */

    /**
     * onFinishInflate
     */
    @Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		// Binding fills mPdfList and mHeadline and must come before initViews, which uses both.
		ButterKnife.bind(this);
        initViews();
	}

	/**
	 * THIS CREATES A NEW ADAPTER ALWAYS!
	 * @param pdfReports - reports to show
	 */
	public void setPdfReports(ArrayList<IReportListItem> pdfReports)
	{
		adapter = new PdfReportAdapter(context, pdfReports);
		// The ANALYZED state is set before the adapter is attached to the list.
		adapter.setViewState(EReportViewState.ANALYZED);
		mPdfList.setAdapter(adapter);
	}

	/*
		Callbacks
	 */
	public void setViewListener(IAnalyzedReportsViewListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Implemented by the host, which receives every list interaction of this view.
	 */
	public interface IAnalyzedReportsViewListener
	{
		void onItemOpened(IReportListItem item, EReportNavigation navigation, Function0 callback);
		void onItemLongClicked(IReportListItem item);
		boolean onItemCheckedChanged(int position, IReportListItem item, boolean checked);
		void onDeleteRequested();
		void onSelectionStarted();
		void onSelectionEnded();
	}
}
