/*
 * Shows analyzed reports and dossiers in one list, passes the user's open, delete and selection
 * gestures on, and keeps rows current as download events arrive. On every resume it starts a
 * database load, and the list itself is built in onReportsLoaded when an
 * AnalyzedAndDossierReportsLoadedEvent is delivered on the main thread. That same method opens the
 * report or dossier whose id was passed to newInstance, then clears that target. Event methods run
 * only between onStart and onStop, while the fragment is registered with BusProvider. Download
 * events patch single rows of the shared items list, while successful deletions rebuild it from
 * ReportDataHolder.
 */
package de.fendazo.fendazo360.modules.tcc.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import de.fendazo.fendazo360.core.database.DatabaseService;
import de.fendazo.fendazo360.core.ui.models.EReportNavigation;
import de.fendazo.fendazo360.modules.report.DeletionService;
import de.fendazo.fendazo360.modules.report.ReportProcessor;
import de.fendazo.fendazo360.modules.report.events.ReportDownloadDoneEvent;
import de.fendazo.fendazo360.modules.report.events.ReportDownloadErrorEvent;
import de.fendazo.fendazo360.modules.report.events.ReportDownloadInitiatedEvent;
import de.fendazo.fendazo360.modules.report.models.EReportViewState;
import de.fendazo.fendazo360.modules.report.models.PdfReport;
import de.fendazo.fendazo360.modules.report.storage.ReportDataHolder;
import de.fendazo.fendazo360.modules.report.ui.ReportListHelper;
import de.fendazo.fendazo360.modules.report.ui.adapter.IReportListItem;
import de.fendazo.fendazo360.modules.report.ui.fragments.ReportListFragment;
import de.fendazo.fendazo360.modules.report.utils.ReportListUtil;
import de.fendazo.fendazo360.modules.report.utils.contextdialog.DialogAction;
import de.fendazo.fendazo360.modules.tcc.DossierController;
import de.fendazo.fendazo360.modules.tcc.events.AnalyzedAndDossierReportsLoadedEvent;
import de.fendazo.fendazo360.modules.tcc.events.AnalyzedReportDownloadDoneEvent;
import de.fendazo.fendazo360.modules.tcc.events.AnalyzedReportDownloadErrorEvent;
import de.fendazo.fendazo360.modules.tcc.events.AnalyzedReportDownloadInitiatedEvent;
import de.fendazo.fendazo360.modules.tcc.events.DossierDownloadDoneEvent;
import de.fendazo.fendazo360.modules.tcc.events.DossierDownloadErrorEvent;
import de.fendazo.fendazo360.modules.tcc.events.DossierDownloadInitiatedEvent;
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier;
import de.fendazo.fendazo360.modules.tcc.models.dossier.EDossierState;
import de.fendazo.fendazo360.modules.tcc.models.reportAnalyze.EAnalyzeState;
import de.fendazo.fendazo360.modules.tcc.ui.adapter.AnalyzedReportItem;
import de.fendazo.fendazo360.modules.tcc.ui.adapter.DossierItem;
import de.fendazo.fendazo360.modules.tcc.ui.views.AnalyzedReportsView;
import de.fendazo.sharedbase.eventbus.BusProvider;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnalyzedReportsFragment extends Fragment {

    private static final String classTag = AnalyzedReportsFragment.class.getSimpleName();

    /**
     * Argument keys carry the class's simple name as a prefix, so they stay distinct from keys
     * that other classes put into the same Bundle.
     */
    private static final String argReportIdKey = classTag + ".arg.SHOW_ANALYZED_REPORT_ID";
    private static final String argDossierIdKey = classTag + ".arg.SHOW_ANALYZED_DOSSIER_ID ";
    private static final String argNavigationKey = classTag + ".arg.REPORT_NAVIGATION";

    /**
     * Static, so a scroll state saved in onPause outlives this instance and is applied by
     * whichever instance next receives a loaded list; it is set back to null once restored.
     */
    private static Parcelable savedListState;

    private ReportListFragment.IReportListCallbacks callbacks;
    private ReportListFragment.IActionModeListener actionModeListener;
    private AnalyzedReportsView reportsView;
    /**
     * Null until the first onReportsLoaded; later updates change this list in place and then only
     * notify the view.
     */
    private ArrayList<IReportListItem> items;
    /**
     * A set, so checking the same item twice keeps one entry; it is emptied when selection ends
     * and when a delete is requested.
     */
    private HashSet<IReportListItem> selectedItems;

    /**
     * Deep-link target read from the arguments in onCreate and consumed by the first loaded list.
     */
    private String pendingReportId;
    private String pendingDossierId;
    private EReportNavigation pendingNavigation;
    /**
     * Kept on the instance rather than in the Bundle, so it is lost if the framework recreates the
     * fragment from saved state.
     */
    private Function0 pendingCallback;

    /**
     * Item type decides the cast in each branch, so REPORT items must be AnalyzedReportItem and
     * DOSSIER items must be DossierItem.
     */
    private AnalyzedReportsView.IAnalyzedReportsViewListener viewListener = new AnalyzedReportsView.IAnalyzedReportsViewListener() {
        @Override
        public void onSelectionStarted() {
            if (actionModeListener != null) {
                actionModeListener.onActionModeStarted();
            }
        }

        @Override
        public void onSelectionEnded() {
            // Emptied here so the next selection mode starts with no items left over from this
            // one.
            selectedItems.clear();
            if (actionModeListener != null) {
                actionModeListener.onActionModeFinished();
            }
        }

        @Override
        public void onItemLongClicked(IReportListItem itemToShow) {
            switch (itemToShow.getItemType()) {
                case REPORT:
                    final PdfReport report = ((AnalyzedReportItem) itemToShow).getReport();
                    // Only DELETE_REPORT is handled and other dialog actions are ignored; the
                    // lambda returns null to satisfy the Kotlin function's return type.
                    ReportListUtil.INSTANCE.showContextDialogForReport(requireActivity(), getParentFragmentManager(), report, true, it -> {
                        if(it instanceof DialogAction.DELETE_REPORT) {
                            ArrayList<PdfReport> reports = new ArrayList<>();
                            reports.add(report);
                            deleteReports(reports);
                        }
                        return null;
                    });
                    break;
                case DOSSIER:
                    final Dossier dossier = ((DossierItem) itemToShow).getDossier();

                    // Dossiers that have either getCardiofinderInfo or getCardioCallInfo set get
                    // no context dialog, so a long click cannot delete them.
                    if(dossier.getCardiofinderInfo() != null || dossier.getCardioCallInfo() != null){
                        return;
                    }

                    ReportListUtil.INSTANCE.showContextDialogForDossier(requireActivity(), getParentFragmentManager(), dossier, it -> {
                        if(it instanceof DialogAction.DELETE_DOSSIER) {
                            ArrayList<Dossier> dossiers = new ArrayList<>();
                            dossiers.add(dossier);
                            deleteDossiers(dossiers);
                        }
                        return null;
                    });
                    break;
            }
        }

        @Override
        public void onDeleteRequested() {
            // The mixed selection is split by runtime class, and items of any other class are
            // dropped.
            ArrayList<PdfReport> reportsToDelete = new ArrayList<>();
            ArrayList<Dossier> dossiersToDelete = new ArrayList<>();

            for (IReportListItem item : selectedItems) {
                if (item instanceof AnalyzedReportItem) {
                    reportsToDelete.add(((AnalyzedReportItem) item).getReport());
                }else if (item instanceof DossierItem) {
                    dossiersToDelete.add(((DossierItem) item).getDossier());
                }
            }

            // Cleared before deletion starts, so no stale entries remain when the success callback
            // rebuilds the list.
            selectedItems.clear();
            deleteReportsAndDossiers(reportsToDelete, dossiersToDelete);
        }

        @Override
        public boolean onItemCheckedChanged(int index, IReportListItem currentItem, boolean isChecked) {
            if (isChecked) {
                selectedItems.add(currentItem);
            } else {
                selectedItems.remove(currentItem);
            }
            return true;
        }

        @Override
        public void onItemOpened(IReportListItem item, EReportNavigation navigation, Function0 callback) {
            switch (item.getItemType()) {
                case REPORT:
                    final PdfReport report = ((AnalyzedReportItem) item).getReport();
                    if (callbacks != null) {
                        callbacks.onReportSelected(report, EReportViewState.ANALYZED, navigation, callback);
                    }
                    break;
                case DOSSIER:
                    final Dossier dossier = ((DossierItem) item).getDossier();

                    // A pending dossier cannot be opened, and in that case the callback passed in
                    // is never invoked.
                    if(dossier.getState() == EDossierState.PENDING)
                        return;

                    if (callbacks != null) {
                        callbacks.onDossierSelected(dossier, navigation, callback);
                    }
                    break;
            }
        }
    };

    private void deleteReportsAndDossiers(ArrayList<PdfReport> reports, ArrayList<Dossier> dossiers) {
        // Only the two success results reload the list from ReportDataHolder; any other result
        // leaves the rows as they are.
        ReportListUtil.deleteReportsAndDossier(requireActivity(), reports, dossiers, EReportViewState.ANALYZED, result -> {
            if (result == DeletionService.EDeletionResult.SUCCESS_DELETED_REPORTS || result == DeletionService.EDeletionResult.SUCCESS_DELETED_DOSSIERS) {
                refreshFromDataHolder();
            }
            return null;
        });
    }



    public void setActionModeListener(ReportListFragment.IActionModeListener mActionModeListener) {
        actionModeListener = mActionModeListener;
    }

    private void deleteReports(ArrayList<PdfReport> reports) {
        deleteReportsAndDossiers(reports, new ArrayList<>());
    }

    private void deleteDossiers(ArrayList<Dossier> dossiers) {
        deleteReportsAndDossiers(new ArrayList<>(), dossiers);
    }

    /**
     * Updates the displayed dossier item in the list.
     */
    private void updateDossier(Dossier dossier) {
        ReportProcessor.updateDossierItem(dossier, items);
        reportsView.notifyAdapterChanged();
    }

    /**
     * Updates the displayed report item in the list.
     */
    private void updateReport(PdfReport report) {
        ReportProcessor.updateReportItem(report, items);
        reportsView.notifyAdapterChanged();
    }

    private void loadReportsFromDatabase() {
        // Only starts the load; this fragment fills its list later, when onReportsLoaded receives
        // its event.
        DatabaseService.startLoadAllPdfReports(getContext());
    }

    /**
     * The ids and the navigation go into the arguments Bundle and any of them may be null;
     * onReportsLoaded opens whichever id matches a loaded row.
     */
    public static AnalyzedReportsFragment newInstance(String navigateReportId, String navigateDossierId, EReportNavigation navigateReportNavigation, Function0 callback) {

        AnalyzedReportsFragment fragment = new AnalyzedReportsFragment();

        Bundle args = new Bundle();
        args.putString(argReportIdKey, navigateReportId);
        args.putString(argDossierIdKey, navigateDossierId);
        args.putSerializable(argNavigationKey, navigateReportNavigation);
        fragment.pendingCallback = callback;
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ReportListFragment.IReportListCallbacks) {
            callbacks = (ReportListFragment.IReportListCallbacks) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each argument is removed after it is read, because a recreated fragment gets the same
        // arguments back and would otherwise repeat the navigation.
        if (getArguments() != null) {
            pendingReportId = getArguments().getString(argReportIdKey, null);
            getArguments().remove(argReportIdKey);
            pendingDossierId = getArguments().getString(argDossierIdKey, null);
            getArguments().remove(argDossierIdKey);
            pendingNavigation = (EReportNavigation) getArguments().getSerializable(argNavigationKey);
            getArguments().remove(argNavigationKey);
        }



        selectedItems = new HashSet<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout's root must be an AnalyzedReportsView, or this cast fails.
        reportsView = (AnalyzedReportsView) inflater.inflate(com.fendazo.heartbeats.R.layout.fragment_analyzed_reports, container, false);
        reportsView.setMenuInflater(requireActivity().getMenuInflater());
        reportsView.setViewListener(viewListener);

        return reportsView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void onPause() {
        // The scroll state is saved before the selection mode is closed, so leaving the screen
        // never keeps a selection open.
        savedListState = reportsView.mPdfList.onSaveInstanceState();
        reportsView.finishActionMode();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to the screen refreshes the list and can apply a
        // saved scroll state.
        loadReportsFromDatabase();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means no event handler touches
        // reportsView while the fragment is stopped.
        BusProvider.register(this);
    }

    @Override
    public void onStop() {
        BusProvider.unregister(this);
        super.onStop();
    }

    /**
     * All six report download events do the same thing: they replace the matching row with the
     * report carried by the event, so its state is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnalyzedReportDownloadDone(AnalyzedReportDownloadDoneEvent event) {
        updateReport(event.getReport());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnalyzedReportDownloadError(AnalyzedReportDownloadErrorEvent event) {
        updateReport(event.getReport());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnalyzedReportDownloadInitiated(AnalyzedReportDownloadInitiatedEvent event) {
        updateReport(event.getReport());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportDownloadInitiated(ReportDownloadInitiatedEvent event) {
        updateReport(event.getReport());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportDownloadDone(ReportDownloadDoneEvent event) {
        updateReport(event.getReport());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportDownloadError(ReportDownloadErrorEvent event) {
        updateReport(event.getReport());
    }

    /**
     * The three dossier events likewise replace the matching dossier row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDossierDownloadInitiated(DossierDownloadInitiatedEvent event) {
        updateDossier(event.getDossier());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDossierDownloadError(DossierDownloadErrorEvent event) {
        updateDossier(event.getDossier());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDossierDownloadDone(DossierDownloadDoneEvent event) {
        updateDossier(event.getDossier());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportsLoaded(AnalyzedAndDossierReportsLoadedEvent event) {
        // Each load replaces items with a new list built from the event, which is then prepared
        // for the ANALYZED view state.
        items = ReportProcessor.buildReportListWithDossiers(event.getAnalyzedReports(), event.getDossiers());
        items = ReportListHelper.INSTANCE.prepareListItems(items, EReportViewState.ANALYZED);

        reportsView.setPdfReports(items);

        // Options menu is rebuilt because its entries may depend on the new items.
        requireActivity().invalidateOptionsMenu();

        // Scans rows in list order and opens the first one that matches either pending id, then
        // stops. For example, with rows [dossier D1, report R1] and both D1 and R1 pending, D1 is
        // opened and R1 is not.
        if (pendingReportId != null || pendingDossierId != null) {

            for (IReportListItem item : items) {
                if(pendingReportId != null && item.getItemType() == IReportListItem.EItemType.REPORT) {
                    AnalyzedReportItem reportItem = (AnalyzedReportItem) item;
                    if (reportItem.getReport().getAnalyzedReportId().equals(pendingReportId)) {
                        viewListener.onItemOpened(reportItem, pendingNavigation, pendingCallback);
                        break;
                    }
                }else if(pendingDossierId != null && item.getItemType() == IReportListItem.EItemType.DOSSIER) {
                    DossierItem dossierItem = (DossierItem) item;
                    if (dossierItem.getDossier().getDossierId().equals(pendingDossierId)) {
                        viewListener.onItemOpened(dossierItem, pendingNavigation, pendingCallback);
                        break;
                    }
                }


            }
        }

        // Reset after every load, matched or not, so later loads on resume do not open the item
        // again; navigation falls back to OPEN_REPORT_ONLY rather than null.
        pendingReportId = null;
        pendingDossierId = null;
        pendingNavigation = EReportNavigation.OPEN_REPORT_ONLY;
        pendingCallback = null;

        // Applied after setPdfReports, so the restored position refers to the new rows.
        if (savedListState != null) {
            reportsView.mPdfList.onRestoreInstanceState(savedListState);
            savedListState = null;
        }
    }

    /**
     * Returns the index of the first report whose analyze state is not PENDING, or of the first
     * dossier that is not PENDING and has both infos set. For example, [pending report, finished
     * dossier with both infos] gives 1. When nothing matches it returns 0, the same value as a
     * match at index 0, and it expects items to have been set by a load.
     */
    public int findFirstAnalyzedIndex() {
        for (int i = 0; i < items.size(); i++) {
            IReportListItem item = items.get(i);

            switch (item.getItemType()) {
                case REPORT:
                    AnalyzedReportItem reportItem = (AnalyzedReportItem) item;
                    if (reportItem.getReport().getAnalyzeState() != EAnalyzeState.PENDING) {
                        return i;
                    }
                    break;
                case DOSSIER:
                    DossierItem  dossierItem = (DossierItem) item;
                    if (dossierItem.getDossier().getState() != EDossierState.PENDING // Check if the dossier is finished
                            && dossierItem.getDossier().getCardiofinderInfo() != null // Check if the dossier is analyzed by cardiofinder
                            && dossierItem.getDossier().getCardioCallInfo() != null
                    ) { // Check if the dossier is analyzed by cardiocall
                        return i;
                    }
                    break;
            }

        }

        return 0;
    }

    public void scrollToFirstAnalyzed(){
        // Whether to check an item is decided from ReportDataHolder's lists, while the index comes
        // from this fragment's items.
        boolean hasAnalyzedItems = DossierController.hasAnalyzedItems(ReportDataHolder.getInstance().getAnalyzedReports(), ReportDataHolder.getInstance().getDossiers());

        if(hasAnalyzedItems){
            reportsView.checkItem(findFirstAnalyzedIndex());
        }
    }

    public void refreshFromDataHolder() {
        // Rebuilds from the holder only when it has at least one analyzed report; with null or
        // empty reports it falls back to a database load, even if the holder has dossiers.
        if (ReportDataHolder.getInstance().getAnalyzedReports() != null && !ReportDataHolder.getInstance().getAnalyzedReports().isEmpty()) {
            ArrayList<IReportListItem> updatedReportItems =  ReportProcessor.buildReportListWithDossiers(ReportDataHolder.getInstance().getAnalyzedReports(), ReportDataHolder.getInstance().getDossiers());
            updatedReportItems = ReportListHelper.INSTANCE.prepareListItems(updatedReportItems, EReportViewState.ANALYZED);

            // The existing list is refilled in place instead of passing a new one to
            // setPdfReports, so it must already have been set by onReportsLoaded.
            items.clear();
            items.addAll(updatedReportItems);

            reportsView.notifyAdapterChanged();

            requireActivity().invalidateOptionsMenu();
        } else {
            loadReportsFromDatabase();
        }
    }
}
