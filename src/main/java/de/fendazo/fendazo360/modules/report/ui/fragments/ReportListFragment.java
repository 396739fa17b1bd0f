package de.fendazo.fendazo360.modules.report.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.database.DatabaseService;
import de.fendazo.fendazo360.core.ui.BaseFragment;
import de.fendazo.fendazo360.core.ui.Fragment_NavigationActivityKt;
import de.fendazo.fendazo360.core.ui.models.EReportNavigation;
import de.fendazo.fendazo360.core.ui.navigation.AppCompatActivity_NavigationKt;
import de.fendazo.fendazo360.modules.report.DeletionService;
import de.fendazo.fendazo360.modules.report.ReportProcessor;
import de.fendazo.fendazo360.modules.report.events.PdfReportsLoadedEvent;
import de.fendazo.fendazo360.modules.report.events.ReportDownloadDoneEvent;
import de.fendazo.fendazo360.modules.report.events.ReportDownloadErrorEvent;
import de.fendazo.fendazo360.modules.report.events.ReportDownloadInitiatedEvent;
import de.fendazo.fendazo360.modules.report.events.ReportSyncDoneEvent;
import de.fendazo.fendazo360.modules.report.models.EReportViewState;
import de.fendazo.fendazo360.modules.report.models.PdfReport;
import de.fendazo.fendazo360.modules.report.ui.ReportListHelper;
import de.fendazo.fendazo360.modules.report.ui.adapter.IReportItem;
import de.fendazo.fendazo360.modules.report.ui.adapter.IReportListItem;
import de.fendazo.fendazo360.modules.report.ui.views.NotAnalyzedReportsView;
import de.fendazo.fendazo360.modules.report.ui.views.ReportListView;
import de.fendazo.fendazo360.modules.report.utils.ReportListUtil;
import de.fendazo.fendazo360.modules.report.utils.contextdialog.DialogAction;
import de.fendazo.fendazo360.modules.tcc.DossierController;
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier;
import de.fendazo.fendazo360.modules.tcc.ui.fragments.AnalyzedReportsFragment;
import de.fendazo.fendazo360.modules.tcc.ui.views.TelecarePurchaseFragment;
import de.fendazo.sharedbase.eventbus.BusProvider;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Report list with the tabs "not analysed" (this fragment's list) and "analysed" (child AnalyzedReportsFragment).
 */
public class ReportListFragment extends BaseFragment {

    public enum EFragmentState {
        NOT_ANALYZED,
        ANALYZED
    }

    public interface IReportListCallbacks {
        void onReportSelected(PdfReport report, EReportViewState viewState, EReportNavigation reportNavigation, Function0<?> onCompletion);

        void onReportSelected(PdfReport report);

        void onDossierSelected(Dossier dossier, EReportNavigation reportNavigation, Function0<?> onCompletion);
    }

    public interface IActionModeListener {
        void onActionModeStarted();

        void onActionModeFinished();
    }

    private static final String ARG_STATE = "ReportListFragment.argState";
    private static final String ARG_START_SELECTION = "ReportListFragment.argStartSelection";
    private static final String ARG_REPORT_ID = "ReportListFragment.argReportId";
    private static final String ARG_DOSSIER_ID = "ReportListFragment.argDossierId";
    private static final String ARG_NAVIGATION = "ReportListFragment.argNavigation";

    private EFragmentState state = EFragmentState.NOT_ANALYZED;
    private NotAnalyzedReportsView.ESelectionMode startSelection;
    private Function0<?> pendingCallback;

    private IReportListCallbacks callbacks;
    private ReportListView listView;
    private FrameLayout content;
    private NotAnalyzedReportsView notAnalyzedView;
    private ArrayList<IReportListItem> items = new ArrayList<>();
    private final ArrayList<PdfReport> selectedReports = new ArrayList<>();

    private static ReportListFragment create(EFragmentState state, NotAnalyzedReportsView.ESelectionMode startSelection) {
        ReportListFragment fragment = new ReportListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_STATE, state);
        args.putSerializable(ARG_START_SELECTION, startSelection);
        fragment.setArguments(args);
        return fragment;
    }

    public static ReportListFragment createDefault() {
        return create(EFragmentState.NOT_ANALYZED, null);
    }

    public static ReportListFragment newInstanceForReportAnalyze() {
        return create(EFragmentState.NOT_ANALYZED, NotAnalyzedReportsView.ESelectionMode.ANALYZE);
    }

    public static ReportListFragment newInstanceForDossier() {
        return create(EFragmentState.NOT_ANALYZED, NotAnalyzedReportsView.ESelectionMode.DOSSIER);
    }

    public static ReportListFragment newInstanceForPushMessage() {
        return create(EFragmentState.ANALYZED, null);
    }

    public static ReportListFragment instanceForTccListWithReport(String reportId, EReportNavigation navigation, Function0<?> callback) {
        ReportListFragment fragment = create(EFragmentState.ANALYZED, null);
        fragment.requireArguments().putString(ARG_REPORT_ID, reportId);
        fragment.requireArguments().putSerializable(ARG_NAVIGATION, navigation);
        fragment.pendingCallback = callback;
        return fragment;
    }

    public static ReportListFragment instanceForTccListWithDossier(String dossierId, EReportNavigation navigation, Function0<?> callback) {
        ReportListFragment fragment = create(EFragmentState.ANALYZED, null);
        fragment.requireArguments().putString(ARG_DOSSIER_ID, dossierId);
        fragment.requireArguments().putSerializable(ARG_NAVIGATION, navigation);
        fragment.pendingCallback = callback;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IReportListCallbacks) {
            callbacks = (IReportListCallbacks) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            state = (EFragmentState) getArguments().getSerializable(ARG_STATE);
            startSelection = (NotAnalyzedReportsView.ESelectionMode) getArguments().getSerializable(ARG_START_SELECTION);
            getArguments().remove(ARG_START_SELECTION);
        }
        BusProvider.register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = (ReportListView) inflater.inflate(R.layout.fragment_report_list, container, false);
        content = listView.findViewById(R.id.reportListContent);
        listView.setViewListener(new ReportListView.IReportListViewListener() {
            @Override
            public void onAnalyzedTabSelected() {
                showState(EFragmentState.ANALYZED);
            }

            @Override
            public void onNotAnalyzedTabSelected() {
                showState(EFragmentState.NOT_ANALYZED);
            }
        });
        showState(state);
        listView.onContentReady();
        return listView;
    }

    @Override
    public void onDestroy() {
        BusProvider.unregister(this);
        super.onDestroy();
    }

    private void showState(EFragmentState newState) {
        state = newState;
        listView.setCurrentState(state);
        content.removeAllViews();
        Fragment child = getChildFragmentManager().findFragmentById(R.id.reportListContent);
        if (state == EFragmentState.ANALYZED) {
            Bundle args = requireArguments();
            AnalyzedReportsFragment fragment = AnalyzedReportsFragment.newInstance(args.getString(ARG_REPORT_ID),
                args.getString(ARG_DOSSIER_ID), (EReportNavigation) args.getSerializable(ARG_NAVIGATION), pendingCallback);
            args.remove(ARG_REPORT_ID);
            args.remove(ARG_DOSSIER_ID);
            pendingCallback = null;
            fragment.setActionModeListener(actionModeListener);
            getChildFragmentManager().beginTransaction().replace(R.id.reportListContent, fragment).commit();
            notAnalyzedView = null;
        } else {
            if (child != null) {
                getChildFragmentManager().beginTransaction().remove(child).commit();
            }
            notAnalyzedView = (NotAnalyzedReportsView) getLayoutInflater().inflate(R.layout.fragment_not_analyzed_reports, content, false);
            notAnalyzedView.setMenuInflater(requireActivity().getMenuInflater());
            notAnalyzedView.setViewListener(notAnalyzedListener);
            content.addView(notAnalyzedView);
            loadReports();
        }
    }

    private void loadReports() {
        DatabaseService.startLoadAllPdfReports(requireContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPdfReportsLoaded(PdfReportsLoadedEvent event) {
        if (notAnalyzedView == null) {
            return;
        }
        items = ReportListHelper.INSTANCE.prepareListItems(
            ReportProcessor.buildReportItems(event.getReports(), false), EReportViewState.NOT_ANALYZED);
        notAnalyzedView.setPdfReports(items);
        startPendingSelection();
    }

    private int indexOfReport(PdfReport report) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof IReportItem && report.getReportId().equals(((IReportItem) items.get(i)).getReport().getReportId())) {
                return i;
            }
        }
        return -1;
    }

    private void startPendingSelection() {
        if (startSelection == NotAnalyzedReportsView.ESelectionMode.DOSSIER) {
            notAnalyzedView.beginDossierSelection();
        } else if (startSelection == NotAnalyzedReportsView.ESelectionMode.ANALYZE) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof IReportItem && ((IReportItem) items.get(i)).getReport().isAnalyzable()) {
                    notAnalyzedView.beginAnalyzeSelection(i);
                    break;
                }
            }
        }
        startSelection = null;
    }

    private void deleteReports(ArrayList<PdfReport> reports) {
        ReportListUtil.deleteReportsAndDossier(requireActivity(), reports, new ArrayList<>(), EReportViewState.NOT_ANALYZED, result -> {
            if (result == DeletionService.EDeletionResult.SUCCESS_DELETED_REPORTS && notAnalyzedView != null) {
                loadReports();
            }
            return null;
        });
    }

    private void navigateTo(Fragment fragment) {
        AppCompatActivity_NavigationKt.navigateTo(Fragment_NavigationActivityKt.toNavigationActivity(this), fragment);
    }

    private final NotAnalyzedReportsView.INotAnalyzedReportsViewListener notAnalyzedListener = new NotAnalyzedReportsView.INotAnalyzedReportsViewListener() {
        @Override
        public void onActionModeStarted() {
            selectedReports.clear();
            actionModeListener.onActionModeStarted();
        }

        @Override
        public void onActionModeFinished() {
            actionModeListener.onActionModeFinished();
        }

        @Override
        public void onItemLongClicked(IReportListItem item) {
            if (!(item instanceof IReportItem)) {
                return;
            }
            final PdfReport report = ((IReportItem) item).getReport();
            ReportListUtil.INSTANCE.showContextDialogForReport(requireActivity(), getChildFragmentManager(), report, false, action -> {
                int position = indexOfReport(report);
                if (action instanceof DialogAction.DELETE_REPORT) {
                    if (position >= 0) notAnalyzedView.beginDeleteSelection(position);
                } else if (action instanceof DialogAction.ANALYZE_REPORT) {
                    if (position >= 0) notAnalyzedView.beginAnalyzeSelection(position);
                } else if (action instanceof DialogAction.OPEN_TCC_REPORT_ANALYZE && callbacks != null) {
                    callbacks.onReportSelected(report, EReportViewState.ANALYZED, EReportNavigation.OPEN_REPORT_ONLY, null);
                } else if (action instanceof DialogAction.OPEN_TCC_DOSSIER && callbacks != null) {
                    callbacks.onDossierSelected(((DialogAction.OPEN_TCC_DOSSIER) action).getDossier(), EReportNavigation.OPEN_REPORT_ONLY, null);
                }
                return null;
            });
        }

        @Override
        public void onDeleteSelected() {
            deleteReports(new ArrayList<>(selectedReports));
        }

        @Override
        public void onItemClicked(IReportListItem item) {
            if (item instanceof IReportItem && callbacks != null) {
                callbacks.onReportSelected(((IReportItem) item).getReport(), EReportViewState.NOT_ANALYZED, EReportNavigation.OPEN_REPORT_ONLY, null);
            }
        }

        @Override
        public boolean onDossierSelected() {
            if (!DossierController.validateSelection(selectedReports, requireContext(), true)) {
                return false;
            }
            navigateTo(TelecarePurchaseFragment.Companion.newInstanceForDossier(new ArrayList<>(selectedReports)));
            return true;
        }

        @Override
        public void onItemCheckedStateChanged(int position, boolean selected) {
            IReportListItem item = items.get(position);
            if (!(item instanceof IReportItem)) {
                return;
            }
            if (selected && !item.isSelectable()) {
                notAnalyzedView.uncheckItem(position);
            } else if (selected) {
                selectedReports.add(((IReportItem) item).getReport());
            } else {
                selectedReports.remove(((IReportItem) item).getReport());
            }
            notAnalyzedView.notifyAdapterChanged();
        }

        @Override
        public void onAnalyzeSelected() {
            if (!selectedReports.isEmpty()) {
                navigateTo(TelecarePurchaseFragment.Companion.newInstanceForSingleReport(selectedReports.get(0)));
            }
        }
    };

    private final IActionModeListener actionModeListener = new IActionModeListener() {
        @Override
        public void onActionModeStarted() {
            listView.hideTabs(state);
        }

        @Override
        public void onActionModeFinished() {
            listView.showTabs(state);
        }
    };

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportSyncDone(ReportSyncDoneEvent event) {
        loadReports();
    }

    private void updateReport(PdfReport report) {
        if (notAnalyzedView != null) {
            ReportProcessor.updateReportItem(report, items);
            notAnalyzedView.notifyAdapterChanged();
        }
    }
}
