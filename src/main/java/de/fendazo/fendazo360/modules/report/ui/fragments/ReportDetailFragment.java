package de.fendazo.fendazo360.modules.report.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.core.ui.BaseFragment;
import de.fendazo.fendazo360.core.ui.models.EReportNavigation;
import de.fendazo.fendazo360.core.ui.share.Context_shareKt;
import de.fendazo.fendazo360.modules.report.events.ReportDownloadDoneEvent;
import de.fendazo.fendazo360.modules.report.models.EReportViewState;
import de.fendazo.fendazo360.modules.report.models.PdfReport;
import de.fendazo.fendazo360.modules.report.ui.views.ReportDetailView;
import de.fendazo.fendazo360.modules.report.utils.ReportUtil;
import de.fendazo.fendazo360.modules.tcc.events.DossierDownloadDoneEvent;
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier;
import de.fendazo.sharedbase.eventbus.BusProvider;

import java.io.File;

import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows one report (or dossier) PDF with a small and a large preview.
 */
public class ReportDetailFragment extends BaseFragment {

    public interface IReportDetailCallbacks {
        void onFullscreenChanged(boolean fullscreenEnabled);

        void onDetailClosed();
    }

    private static final String ARG_REPORT = "ReportDetailFragment.argPdfReport";
    private static final String ARG_VIEW_STATE = "ReportDetailFragment.argViewState";
    private static final String ARG_NAVIGATION = "ReportDetailFragment.argReportNavigation";
    private static final String ARG_DOSSIER = "ReportDetailFragment.argDossier";

    private PdfReport report;
    private Dossier dossier;
    private EReportViewState viewState;
    private Function0<?> onCompletion;
    private IReportDetailCallbacks callbacks;
    private ReportListFragment.IReportListCallbacks listCallbacks;
    private ReportDetailView detailView;
    private boolean largePreviewShown = false;

    public static ReportDetailFragment newInstance(PdfReport report, EReportViewState viewState, EReportNavigation navigation, Function0<?> onCompletion) {
        ReportDetailFragment fragment = new ReportDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_REPORT, report);
        args.putSerializable(ARG_VIEW_STATE, viewState);
        args.putSerializable(ARG_NAVIGATION, navigation);
        fragment.setArguments(args);
        fragment.onCompletion = onCompletion;
        return fragment;
    }

    public static ReportDetailFragment newInstance(Dossier dossier, EReportNavigation navigation, Function0<?> onCompletion) {
        ReportDetailFragment fragment = new ReportDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_DOSSIER, dossier);
        args.putSerializable(ARG_VIEW_STATE, EReportViewState.ANALYZED);
        args.putSerializable(ARG_NAVIGATION, navigation);
        fragment.setArguments(args);
        fragment.onCompletion = onCompletion;
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof IReportDetailCallbacks) {
            callbacks = (IReportDetailCallbacks) context;
        }
        if (context instanceof ReportListFragment.IReportListCallbacks) {
            listCallbacks = (ReportListFragment.IReportListCallbacks) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        report = requireArguments().getParcelable(ARG_REPORT);
        dossier = requireArguments().getParcelable(ARG_DOSSIER);
        viewState = (EReportViewState) requireArguments().getSerializable(ARG_VIEW_STATE);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        detailView = (ReportDetailView) inflater.inflate(R.layout.fragment_report_detail, container, false);
        detailView.setReportViewState(viewState);
        detailView.updateColors();
        detailView.setDateAndTime(report != null ? report.getDateTime() : dossier.getGeneratedDate());
        if (report != null && viewState == EReportViewState.NOT_ANALYZED
            && (ReportUtil.INSTANCE.isAnalyzed(report) || ReportUtil.INSTANCE.hasDossier(report))) {
            detailView.showTccReportButton();
        } else {
            detailView.hideTccReportButton();
        }
        detailView.setViewListener(() -> {
            if (listCallbacks != null) {
                listCallbacks.onReportSelected(report);
            }
        });
        detailView.mPreview.setOnClickListener(v -> setLargePreview(true));
        detailView.mReportPreviewLarge.setOnClickListener(v -> setLargePreview(false));
        showPreviewIfReady();
        return detailView;
    }

    @Override
    public void onStart() {
        super.onStart();
        BusProvider.register(this);
    }

    @Override
    public void onStop() {
        BusProvider.unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        detailView.closePreviews();
        if (callbacks != null) {
            callbacks.onFullscreenChanged(false);
            callbacks.onDetailClosed();
        }
        if (onCompletion != null) {
            onCompletion.invoke();
        }
        super.onDestroyView();
    }

    private String getFilePath() {
        if (report == null) {
            return dossier.getFilePath();
        }
        return viewState == EReportViewState.NOT_ANALYZED ? report.getFilePath() : report.getAnalyzedFilePath();
    }

    private void showPreviewIfReady() {
        String filePath = getFilePath();
        boolean ready = filePath != null && new File(filePath).exists();
        detailView.setProgressVisible(!ready);
        if (ready && report != null) {
            detailView.showReportPreview(report);
        } else if (ready) {
            detailView.showDossierPreview(dossier);
        }
    }

    private void setLargePreview(boolean show) {
        largePreviewShown = show;
        detailView.updatePreviewVisibility(show, getFilePath());
        if (callbacks != null) {
            callbacks.onFullscreenChanged(show);
        }
    }

    @Override
    public boolean consumeFullscreenExit() {
        if (!largePreviewShown) {
            return false;
        }
        setLargePreview(false);
        return true;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_report_detail, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.nav_share_report) {
            Context_shareKt.shareFile(requireContext(), new File(getFilePath()), "application/pdf");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportDownloadDone(ReportDownloadDoneEvent event) {
        if (report != null && report.getReportId().equals(event.getReport().getReportId())) {
            report = event.getReport();
            showPreviewIfReady();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDossierDownloadDone(DossierDownloadDoneEvent event) {
        if (dossier != null && dossier.getDossierId().equals(event.getDossier().getDossierId())) {
            dossier = event.getDossier();
            showPreviewIfReady();
        }
    }
}
