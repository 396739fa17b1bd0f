package de.fendazo.fendazo360.core.database;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.fendazo.sdk.modules.screening.model.ScreeningAlert;

import de.fendazo.fendazo360.modules.basedata.events.UserInfoDeletedEvent;
import de.fendazo.fendazo360.modules.basedata.events.UserInfoLoadedEvent;
import de.fendazo.fendazo360.modules.basedata.events.UserInfoSetEvent;
import de.fendazo.fendazo360.modules.basedata.models.UserInfo;
import de.fendazo.fendazo360.modules.report.ReportProcessor;
import de.fendazo.fendazo360.modules.report.events.PdfReportAddedEvent;
import de.fendazo.fendazo360.modules.report.events.PdfReportUpdatedEvent;
import de.fendazo.fendazo360.modules.report.models.PdfReport;
import de.fendazo.fendazo360.modules.report.storage.ReportDataHolder;
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier;
import de.fendazo.fendazo360.modules.tcc.models.reportAnalyze.EAnalyzeState;
import de.fendazo.fendazo360.modules.tcc.storage.DossierDao;
import de.fendazo.sharedbase.eventbus.BusProvider;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public class DatabaseService extends IntentService {
    private static final String ACTION_LOAD_ALL_PDF_REPORTS = "de.fendazo.fendazo360.services.action.ACTION_LOAD_ALL_PDF_REPORTS";
    private static final String ACTION_LOAD_USER_INFO = "de.fendazo.fendazo360.services.action.ACTION_LOAD_USER_INFO";
    private static final String ACTION_SET_USER_INFO = "de.fendazo.fendazo360.services.action.ACTION_SET_USER_INFO";
    private static final String ACTION_UPDATE_PDF_REPORT = "de.fendazo.fendazo360.services.action.ACTION_UPDATE_PDF_REPORT";
    private static final String ACTION_DELETE_USER_INFO = "de.fendazo.fendazo360.services.action.ACTION_DELETE_USER_INFO";
    private static final String EXTRA_BODY_DATA = "de.fendazo.fendazo360.services.extra.EXTRA_BODY_DATA";
    private static final String EXTRA_PDF_REPORT = "de.fendazo.fendazo360.services.extra.EXTRA_PDF_REPORT";

    public DatabaseService() {
        super("DatabaseService");
    }

    public static void startLoadUserInfo(Context context) {
        Intent intent = new Intent(context, DatabaseService.class);
        intent.setAction(ACTION_LOAD_USER_INFO);
        context.startService(intent);
    }

    public static void startSetUserInfo(Context context, UserInfo user) {
        Intent intent = new Intent(context, DatabaseService.class);
        intent.setAction(ACTION_SET_USER_INFO);
        intent.putExtra(EXTRA_BODY_DATA, user);
        context.startService(intent);
    }

    public static void startLoadAllPdfReports(Context context) {
        Intent intent = new Intent(context, DatabaseService.class);
        intent.setAction(ACTION_LOAD_ALL_PDF_REPORTS);
        context.startService(intent);
    }

    public static void startUpdatePdfReport(Context context, PdfReport report) {
        Intent intent = new Intent(context, DatabaseService.class);
        intent.setAction(ACTION_UPDATE_PDF_REPORT);
        intent.putExtra(EXTRA_PDF_REPORT, report);
        context.startService(intent);
    }

    public static void addPdfReport(Context context, final PdfReport report, @Nullable ScreeningAlert alert) {
        postPdfReportAdded(report, alert);
    }

    private static void postPdfReportAdded(final PdfReport report, @Nullable ScreeningAlert alert) {
        DatabaseProvider.savePdfReport(report);
        BusProvider.post(new PdfReportAddedEvent(report, alert));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            switch (action) {
                case ACTION_LOAD_USER_INFO:
                    handleLoadUserInfo();
                    break;
                case ACTION_DELETE_USER_INFO:
                    handleDeleteUserInfo(intent.getParcelableExtra(EXTRA_BODY_DATA));
                    break;
                case ACTION_SET_USER_INFO:
                    handleSetUserInfo(intent.getParcelableExtra(EXTRA_BODY_DATA));
                    break;
                case ACTION_LOAD_ALL_PDF_REPORTS:
                    handleLoadAllPdfReports();
                    break;
                case ACTION_UPDATE_PDF_REPORT:
                    handleUpdatePdfReport(intent.getParcelableExtra(EXTRA_PDF_REPORT));
                    break;
            }
        }
    }

    private void handleDeleteUserInfo(UserInfo userInfo) {
        DatabaseProvider.deleteUserInfo(userInfo);
        BusProvider.post(new UserInfoDeletedEvent());
    }

    private void handleLoadUserInfo() {
        UserInfo userInfo = DatabaseProvider.getUserInfo();
        BusProvider.post(new UserInfoLoadedEvent(userInfo));
    }

    private void handleSetUserInfo(UserInfo userInfo) {
        DatabaseProvider.replaceUserInfo(userInfo);
        BusProvider.post(new UserInfoSetEvent(userInfo));
    }

    private void handleUpdatePdfReport(final PdfReport pdfReport) {
        DatabaseProvider.savePdfReport(pdfReport);
        BusProvider.post(new PdfReportUpdatedEvent(pdfReport));
    }

    private void handleLoadAllPdfReports() {
        publishAnalyzedReports();
        publishAllReports();
    }

    private void publishAnalyzedReports() {
        ArrayList<PdfReport> analyzedReports;
        ArrayList<Dossier> dossierList;

        analyzedReports = DatabaseProvider.getPdfReportsByDate();
        ArrayList<PdfReport> analyzedWorkingList = new ArrayList<>();
        dossierList = new ArrayList<>(DossierDao.getInstance().getAll());

        if (analyzedReports != null && !analyzedReports.isEmpty()) {
            for (PdfReport report : analyzedReports) {
                if (report.getAnalyzeState() != EAnalyzeState.NOT_REQUESTED) {
                    analyzedWorkingList.add(report);
                }
            }
        }
        if (analyzedWorkingList.isEmpty() && dossierList.isEmpty()) {
            analyzedWorkingList.add(ReportProcessor.createDemoReport(getApplicationContext(), EAnalyzeState.ANALYZED));
        }

        ReportDataHolder.getInstance().setAnalyzedAndDossierReports(analyzedWorkingList, dossierList);
    }

    private void publishAllReports() {
        ArrayList<PdfReport> reports;
        reports = DatabaseProvider.getPdfReportsByDate();
        ArrayList<PdfReport> resultList = new ArrayList<>();
        if (reports != null && !reports.isEmpty()) {
            resultList.addAll(reports);
        }
        if (resultList.isEmpty()) {
            resultList.add(ReportProcessor.createDemoReport(getApplicationContext(), EAnalyzeState.NOT_REQUESTED));
        }
        ReportDataHolder.getInstance().setPdfReports(resultList);
    }
}
