/*
 * Lists PDF reports that are not yet analyzed and lets the user pick several of them for one of
 * three actions: analyze, dossier or delete. A begin method stores the selection mode and puts the
 * list into modal multi-choice. Checking an item then starts an action mode, whose callback
 * inflates the matching menu, forwards check changes and action clicks to the listener, and resets
 * everything when it ends. The caller must supply the menu inflater and the reports before any
 * selection starts, because the action-mode and click callbacks use both without checks.
 */
package de.fendazo.fendazo360.modules.report.ui.views;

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

import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.fendazo360.modules.report.models.EReportViewState;
import de.fendazo.fendazo360.modules.report.ui.adapter.IReportListItem;
import de.fendazo.fendazo360.modules.report.ui.adapter.PdfReportAdapter;

import java.util.ArrayList;

public class NotAnalyzedReportsView extends RelativeLayout {

    private static final String TAG = NotAnalyzedReportsView.class.getSimpleName();
    private Context context;

    /**
     * Chooses which menu the action mode inflates and is handed to the adapter while a selection
     * runs.
     */
    public enum ESelectionMode {
        ANALYZE,
        DOSSIER,
        DELETE
    }

    /**
     * Receives list events; onDossierSelected returns whether the action mode should end.
     */
    public interface INotAnalyzedReportsViewListener {

        void onActionModeStarted();

        void onActionModeFinished();

        void onItemLongClicked(IReportListItem item);

        void onDeleteSelected();

        void onItemClicked(IReportListItem item);

        boolean onDossierSelected();

        void onItemCheckedStateChanged(int position, boolean selected);

        void onAnalyzeSelected();

    }


    @BindView(R.id.headline)
    public TextView mHeadline;

    @BindView(R.id.pdfList)
    public ListView mPdfList;

    /**
     * Supplied from outside and used only when an action mode is created, so it must be set before
     * any selection begins.
     */
    private MenuInflater menuInflater;

    private PdfReportAdapter adapter;

    private INotAnalyzedReportsViewListener listener;

    /**
     * Null while no selection is running; set by a begin method and cleared when the action mode
     * is destroyed.
     */
    private ESelectionMode selectionMode;
    /**
     * Kept so finishActionMode can end the mode from outside; null when none is active.
     */
    private ActionMode actionMode;


    public NotAnalyzedReportsView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }

    /**
     * Runs from onFinishInflate after binding, so the bound fields are already set.
     */
    private void setUpViews() {
        mPdfList.setOnItemClickListener(itemClickListener);
        mPdfList.setOnItemLongClickListener(itemLongClickListener);
        mPdfList.setMultiChoiceModeListener(multiChoiceListener);

        mHeadline.setText(SyncIds.REPORT_LIST_TITLE.getLocalizedText());

    }

    public void uncheckItem(int position) {
        mPdfList.setItemChecked(position, false);
    }

    public ESelectionMode getCurrentSelectionMode() {
        return selectionMode;
    }

    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    public void setMenuInflater(MenuInflater menuInflater) {
        this.menuInflater = menuInflater;
    }

    public void checkItem(int position) {
        mPdfList.setItemChecked(position, true);
    }

    /**
     * The mode is stored before the item is checked, because in modal choice mode checking an item
     * starts the action mode, and its creation reads selectionMode.
     */
    public void beginAnalyzeSelection(int position) {

        selectionMode = ESelectionMode.ANALYZE;
        mPdfList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        mPdfList.setItemChecked(position, true);
    }

    public void beginDeleteSelection(int position) {

        selectionMode = ESelectionMode.DELETE;
        mPdfList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        mPdfList.setItemChecked(position, true);
        // Scrolls so the preselected item is visible.
        mPdfList.smoothScrollToPosition(position);
    }

    /**
     * No item is checked here, so the action mode only starts once the user checks an item.
     */
    public void beginDossierSelection() {
        selectionMode = ESelectionMode.DOSSIER;
        mPdfList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
    }

    /**
     * Requires setPdfReports to have run first; otherwise adapter is null.
     */
    public void notifyAdapterChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Binding must happen before setUpViews, since the list and headline fields are null until
        // then.
        ButterKnife.bind(this);

        setUpViews();
    }

    /**
     * Each call creates a new adapter, which replaces the previous one and its items, and marks it
     * as showing not-analyzed reports.
     */
    public void setPdfReports(ArrayList<IReportListItem> listItems) {
        adapter = new PdfReportAdapter(context, listItems);
        adapter.setViewState(EReportViewState.NOT_ANALYZED);
        mPdfList.setAdapter(adapter);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (listener != null) {
                // The position comes from the list and indexes the current adapter's items; the
                // click is ignored when no listener is set.
                listener.onItemClicked(adapter.getItem(position));
            }
        }
    };

    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (listener != null) {
                listener.onItemLongClicked(adapter.getItem(position));
            }

            // Returns true even without a listener, so the long press always counts as handled.
            return true;
        }
    };


    private AbsListView.MultiChoiceModeListener multiChoiceListener = new AbsListView.MultiChoiceModeListener() {
        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {

            if (listener != null) {
                listener.onItemCheckedStateChanged(position, checked);
            }

            // Invalidating makes the action mode call onPrepareActionMode again after every check
            // change.
            mode.invalidate();
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {

            actionMode = mode;

            if (listener != null) {
                listener.onActionModeStarted();
            }

            // The adapter switches its rows to selectable display in the current mode before the
            // menu is built.
            adapter.setSelectionEnabled(true);
            adapter.setSelectionMode(selectionMode);

            // selectionMode must already be set by a begin method; a switch on a null enum throws
            // NullPointerException.
            switch (selectionMode) {
                case DELETE:
                    menuInflater.inflate(R.menu.menu_not_analyzed_delete, menu);
                    menu.getItem(0).setTitle(SyncIds.REPORTS_SCREEN_BUTTON_DELETE.getLocalizedText());
                    break;
                case ANALYZE:
                    menuInflater.inflate(R.menu.menu_not_analyzed_analyze, menu);
                    menu.getItem(0).setTitle(SyncIds.REPORTS_SCREEN_BUTTON_ANALYZE.getLocalizedText());
                    break;
                case DOSSIER:
                    menuInflater.inflate(R.menu.menu_not_analyzed_dossier, menu);
                    menu.getItem(0).setTitle(SyncIds.REPORTS_SCREEN_BUTTON_ANALYZE.getLocalizedText());
                    break;
            }

            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Analyze and delete always end the mode after notifying; dossier ends it only when
            // the listener agrees.
            switch (item.getItemId()) {
                case R.id.nav_analyze_report:

                    if (listener != null) {
                        listener.onAnalyzeSelected();
                    }
                    mode.finish();
                    break;
                case R.id.nav_delete:

                    if (listener != null) {
                        listener.onDeleteSelected();
                    }
                    mode.finish();
                    break;
                case R.id.nav_dossier_selected:

                    // Defaults to true, so without a listener the dossier action still ends the
                    // mode.
                    boolean isFinished = true;

                    if (listener != null) {
                        isFinished = listener.onDossierSelected();
                    }

                    if (isFinished) {
                        mode.finish();
                    }

                    break;
            }
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {

            if (listener != null) {
                listener.onActionModeFinished();
            }

            adapter.setSelectionEnabled(false);
            adapter.setSelectionMode(null);

            mPdfList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            selectionMode = null;
            actionMode = null;
        }
    };

    public void setViewListener(INotAnalyzedReportsViewListener listener) {
        this.listener = listener;
    }
}
