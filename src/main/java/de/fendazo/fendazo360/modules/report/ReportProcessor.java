/*
 * ReportProcessor gathers static helpers for PDF reports. It copies PDFs from
 * FileUtil.copyAssetToFile into the data directory and derives asset names, file names and paths
 * from language, region or use-case values. It also deletes reports from disk, ReportDataHolder
 * and the database, builds and sorts adapter item lists, and swaps updated models into existing
 * items. The class keeps no state of its own. In createDemoReport, the path helpers choose the
 * target file before saveAnalyzedReport or saveReport copies the asset there, so the returned
 * report points at the copied file.
 */
package de.fendazo.fendazo360.modules.report;

import android.content.Context;

import de.fendazo.fendazo360.core.database.DatabaseProvider;
import de.fendazo.fendazo360.core.utils.FileUtil;
import de.fendazo.fendazo360.modules.measurement.models.ELightResult;
import de.fendazo.fendazo360.modules.report.models.EAppVersion;
import de.fendazo.fendazo360.modules.report.models.PdfReport;
import de.fendazo.fendazo360.modules.report.storage.ReportDataHolder;
import de.fendazo.fendazo360.modules.report.ui.adapter.IReportItem;
import de.fendazo.fendazo360.modules.report.ui.adapter.IReportListItem;
import de.fendazo.fendazo360.modules.report.ui.adapter.PdfVideoInfoItem;
import de.fendazo.fendazo360.modules.report.ui.adapter.ReportItem;
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier;
import de.fendazo.fendazo360.modules.tcc.models.reportAnalyze.EAnalyzeState;
import de.fendazo.fendazo360.modules.tcc.ui.adapter.AnalyzedReportItem;
import de.fendazo.fendazo360.modules.tcc.ui.adapter.DossierItem;
import de.fendazo.fendazo360.modules.userdata.models.EDownloadState;
import de.fendazo.sharedbase.utils.LocaleUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class ReportProcessor {

    /**
     * Save analyzed report to file system.
     *
     * @param context       Context
     * @param filePath      String
     * @param isGermanPdf   boolean
     * @param isEuropeanPdf boolean
     */
    public static void saveAnalyzedReport(Context context, String filePath, boolean isGermanPdf, boolean isEuropeanPdf) {
        // ensure the parent directory
        new File(filePath).getParentFile().mkdirs();
        // Selects the "analyzed_report" prefix in buildReportFileName.
        boolean isAnalyzed = true;
        String fileName = buildReportFileName(isAnalyzed, isEuropeanPdf, isGermanPdf);
        FileUtil.copyAssetToFile(context, fileName, filePath);
    }


    /**
     * Save report to file system.
     *
     * @param context       Context
     * @param filePath      String
     * @param isGermanPdf   boolean
     * @param isEuropeanPdf boolean
     */
    public static void saveReport(Context context, String filePath, boolean isGermanPdf, boolean isEuropeanPdf) {
        // ensure the parent directory
        new File(filePath).getParentFile().mkdirs();
        // Selects the plain "report" prefix, so the same flags give the non-analyzed asset.
        boolean isAnalyzed = false;
        String fileName = buildReportFileName(isAnalyzed, isEuropeanPdf, isGermanPdf);
        FileUtil.copyAssetToFile(context, fileName, filePath);
    }

    private static String buildReportFileName(Boolean isAnalyzed, Boolean isEuropeanPdf, Boolean isGermanPdf) {
        // Each flag picks one part of the name. Analyzed, European and not German gives
        // "analyzed_report_eu_en.pdf". Not analyzed, not European and German gives
        // "report_international_de.pdf".
        return (isAnalyzed ? "analyzed_report" : "report") + "_" + (isEuropeanPdf ? "eu" : "international") + "_" + (isGermanPdf ? "de" : "en") + ".pdf";
    }


    /**
     * Delete report files from file system.
     *
     * @param pdfReports ArrayList<PdfReport>
     */
    public static void deleteReportFiles(final ArrayList<PdfReport> pdfReports) {
        for (PdfReport report : pdfReports) {
            // Reports without an id are skipped entirely. The analyzed file is removed only when
            // the state is ANALYZED. Unlike deleteReport, this leaves the holder and the database
            // untouched.
            if (report.getReportId() != null) {
                // delete report-file
                FileUtil.deleteFile(report.getFilePath());
                // delete analyzed-file
                if (report.getAnalyzeState() == EAnalyzeState.ANALYZED) {
                    FileUtil.deleteFile(report.getAnalyzedFilePath());
                }
            }
        }
    }

    /**
     * Delete report from file system, memory holder and database.
     *
     * @param report PdfReport
     */
    public static void deleteReport(PdfReport report) {
        // delete report-file
        FileUtil.deleteFile(report.getFilePath());
        // delete analyzed-file
        FileUtil.deleteFile(report.getAnalyzedFilePath());
        // remove from memory holder
        ReportDataHolder.getInstance().removeAnalyzedReport(report);
        // The report is removed from both holder lists whatever its analyze state, and only then
        // deleted from the database.
        ReportDataHolder.getInstance().removePdfReport(report);
        // remove from database
        DatabaseProvider.deletePdfReport(report);
    }

    /**
     * Delete reports from file system, memory holder and database.
     *
     * @param pdfReports ArrayList<PDFReport>
     */
    public static void deleteReports(final ArrayList<PdfReport> pdfReports) {
        for (PdfReport report : pdfReports) {
            // Each report goes through the full deleteReport cleanup: files, holder and database.
            deleteReport(report);
        }
    }


    /**
     * Transform Array content to AnalyzedReportItems in another Array
     *
     * @param list Array<PdfReport>
     * @return Array<IReportListItem>
     */
    public static ArrayList<IReportListItem> buildAnalyzedReportItems(ArrayList<PdfReport> list, boolean isLoadingVideoViewVisible) {
        // Builds a new list and leaves the input unchanged. When the flag is set, the video info
        // item is placed first, ahead of all reports.
        ArrayList<IReportListItem> newList = new ArrayList<>();

        // info-view
        if (isLoadingVideoViewVisible) {
            newList.add(new PdfVideoInfoItem());
        }

        for (PdfReport item : list) {
            newList.add(new AnalyzedReportItem(item));
        }
        return newList;
    }

    public static ArrayList<IReportListItem> buildReportListWithDossiers(ArrayList<PdfReport> pdfReports, ArrayList<Dossier> dossierList) {
        // Passing false keeps the video info item out of this combined list.
        ArrayList<IReportListItem> dataAdapterList = buildAnalyzedReportItems(pdfReports, false);
        // add dossiers
        if (dossierList != null && !dossierList.isEmpty()) {
            for (Dossier dossier : dossierList) {
                dataAdapterList.add(new DossierItem(dossier));
            }
        }
        // Sorts by the natural ordering of IReportListItem, which interleaves reports and
        // dossiers.
        Collections.sort(dataAdapterList);
        return dataAdapterList;
    }


    public static ArrayList<IReportListItem> buildReportItems(ArrayList<PdfReport> list, boolean isLoadingVideoViewVisible) {
        // Mirrors buildAnalyzedReportItems but wraps each report in a ReportItem instead of an
        // AnalyzedReportItem.
        ArrayList<IReportListItem> newList = new ArrayList<>();

        // info-view
        if (isLoadingVideoViewVisible) {
            newList.add(new PdfVideoInfoItem());
        }

        for (PdfReport item : list) {
            newList.add(new ReportItem(item));
        }
        return newList;
    }

    /**
     * Returns the report file path depending on rules.
     *
     * @param isGermanPdf   boolean
     * @param isEuropeanPdf boolean
     * @return String
     */
    public static String getReportFilePath(boolean isGermanPdf, boolean isEuropeanPdf) {
        String path = FileUtil.getDataDirectory();
        long useCase;
        // Non-European reports always map to use case 4, whatever the language. European reports
        // map to 2 for German and 3 otherwise. For example, European and English gives data
        // directory + "report_3.pdf".
        if (!isEuropeanPdf) {
            useCase = 4L;
        } else {
            useCase = isGermanPdf ? 2L : 3L;
        }

        return path + getReportFileName(useCase);
    }

    public static String getDemoReportFilePath(boolean isGermanPdf) {
        String path = FileUtil.getDataDirectory();
        // Demo files use case 0 for German and case 1 otherwise, so they stay apart from the
        // regular case 2 to 4 files.
        return path + getReportFileName(isGermanPdf ? 0L : 1L);
    }

    public static PdfReport createDemoReport(Context context, EAnalyzeState analyzeState) {
        // German is chosen only when the language code is exactly "de"; any other code uses the
        // English asset.
        boolean isGermanPdf = LocaleUtils.getLanguage().equals("de");
        String filePath;
        boolean isThreeWeekEnabledDemoReport = analyzeState == EAnalyzeState.ANALYZED;
        // An analyzed demo is copied to the regular European path (case 2 or 3). A non-analyzed
        // demo goes to the demo path (case 0 or 1). Both copy the European asset.
        if (isThreeWeekEnabledDemoReport) {
            // copy analyzed file
            filePath = ReportProcessor.getReportFilePath(isGermanPdf, true);
            ReportProcessor.saveAnalyzedReport(context, filePath, isGermanPdf, true);
        } else {
            // copy non analyzed file
            filePath = ReportProcessor.getDemoReportFilePath(isGermanPdf);
            ReportProcessor.saveReport(context, filePath, isGermanPdf, true);
        }

        // Fills the demo report with fixed values. The analyzed date is set even when the caller's
        // state is not ANALYZED.
        PdfReport report = new PdfReport("standard", filePath, "", new Date(), ELightResult.GOOD);
        report.setDemoReport(true);
        report.setAnalyzeState(analyzeState);
        report.setAnalyzedDate(new Date());
        report.setReportVersion(EAppVersion.V1_3);
        report.setDownloadState(EDownloadState.DONE);
        report.setAnalyzedDownloadState(EDownloadState.DONE);
        report.setHeartRate(62);
        return report;
    }

    /**
     * Returns reportItem by reportId.
     *
     * @param reportId    String
     * @param allReportId ArrayList<PdfReport>
     * @return PdfReport
     */
    public static PdfReport findReportById(String reportId, ArrayList<PdfReport> allReportId) {
        // Returns the first report whose id equals reportId, or null if none does. Every report in
        // the list must have a non-null id, because equals is called on it.
        for (PdfReport item : allReportId) {
            if (item.getReportId().equals(reportId)) {
                return item;
            }
        }

        return null;
    }

    //── HELPERS ──────────────────────────────────────────────────────────────

    /**
     * Returns the calculated reportFileName.
     *
     * @param reportUseCase long
     * @return String
     */
    public static String getReportFileName(long reportUseCase) {
        // For example, use case 2 gives "report_2.pdf".
        return "report_" + reportUseCase + ".pdf";
    }

    public static String getReportFullPath(long reportUseCase) {
        // Builds the same path as getReportFilePath, but from an explicit use case instead of
        // flags.
        return FileUtil.getDataDirectory() + getReportFileName(reportUseCase);
    }

    public static void updateDossierItem(Dossier dossier, ArrayList<IReportListItem> list) {
        for (IReportListItem iReportItem : list) {
            // Only items typed DOSSIER are cast to DossierItem. Matching is done by dossier id.
            if (iReportItem.getItemType() == IReportListItem.EItemType.DOSSIER) {
                DossierItem dossierItem = (DossierItem) iReportItem;
                String dossierId = dossierItem.getDossier().getDossierId();
                if (dossierId.equals(dossier.getDossierId())) {
                    // update
                    dossierItem.setDossier(dossier);
                    // Only the first matching item is replaced; any later duplicate keeps its old
                    // dossier.
                    break;
                }
            }
        }
    }

    public static void updateReportItem(PdfReport pdfReport, ArrayList<IReportListItem> list) {
        for (IReportListItem iReportItem : list) {
            // Only items typed REPORT are cast to IReportItem and compared by report id.
            if (iReportItem.getItemType() == IReportListItem.EItemType.REPORT) {
                IReportItem reportItem = (IReportItem) iReportItem;
                String reportId = reportItem.getReport().getReportId();
                if (reportId.equals(pdfReport.getReportId())) {
                    // update
                    reportItem.setReport(pdfReport);
                    // Stops after the first match, leaving later items with the same id unchanged.
                    break;
                }
            }
        }
    }

}
