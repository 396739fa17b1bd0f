/*
 * Keeps in-memory lists of PDF reports, analyzed reports and dossiers, plus the selected report
 * and the latest measurement response, in one lazily created singleton. The setters replace a
 * whole list or value and then post a loaded or received event on the bus so subscribers can
 * refresh. The update methods swap one matching element in place and post a done, initiated or
 * error event chosen from that element's download state. Lists stay null until their setter runs,
 * so list operations check for null first. Getters return the stored lists themselves, so callers
 * that change them change this holder's state.
 */
package de.fendazo.fendazo360.modules.report.storage;

import com.fendazo.sdk.modules.measurement.network.MeasurementResponse;

import de.fendazo.fendazo360.modules.report.events.PdfReportsLoadedEvent;
import de.fendazo.fendazo360.modules.report.events.ReportDownloadDoneEvent;
import de.fendazo.fendazo360.modules.report.events.ReportDownloadErrorEvent;
import de.fendazo.fendazo360.modules.report.events.ReportDownloadInitiatedEvent;
import de.fendazo.fendazo360.modules.report.events.ReportReceivedEvent;
import de.fendazo.fendazo360.modules.report.models.PdfReport;
import de.fendazo.fendazo360.modules.tcc.events.AnalyzedAndDossierReportsLoadedEvent;
import de.fendazo.fendazo360.modules.tcc.events.AnalyzedReportDownloadDoneEvent;
import de.fendazo.fendazo360.modules.tcc.events.AnalyzedReportDownloadErrorEvent;
import de.fendazo.fendazo360.modules.tcc.events.AnalyzedReportDownloadInitiatedEvent;
import de.fendazo.fendazo360.modules.tcc.events.DossierDownloadDoneEvent;
import de.fendazo.fendazo360.modules.tcc.events.DossierDownloadErrorEvent;
import de.fendazo.fendazo360.modules.tcc.events.DossierDownloadInitiatedEvent;
import de.fendazo.fendazo360.modules.tcc.models.dossier.Dossier;
import de.fendazo.sharedbase.eventbus.BusProvider;

import java.util.ArrayList;

/**
 * <p>Holds PdfReport objects, dossiers and the current measurement response</p>
 */
public class ReportDataHolder
{
    private static ReportDataHolder instance;

    /**
     * Filled together with analyzedReports by setAnalyzedAndDossierReports; null until then.
     */
    private ArrayList<Dossier> dossiers;
    private ArrayList<PdfReport> analyzedReports;

    /**
     * Null until setPdfReports runs; matched by id or file path in the remove and replace methods.
     */
    private ArrayList<PdfReport> pdfReports;

    /**
     * Set only through setCurrentReport, which posts no event.
     */
    private PdfReport currentReport;
    private MeasurementResponse measurementResponse;


    private ReportDataHolder()
    {
    }

    public static ReportDataHolder getInstance()
    {
        if (instance == null) {
            instance = new ReportDataHolder();
        }
        return instance;
    }

    public ArrayList<PdfReport> getAnalyzedReports()
    {
        return analyzedReports;
    }

    public ArrayList<Dossier> getDossiers()
    {
        return dossiers;
    }

    public PdfReport getCurrentReport()
    {
        return currentReport;
    }

    public MeasurementResponse getMeasurementResponse()
    {
        return this.measurementResponse;
    }

    public ArrayList<PdfReport> getPdfReports()
    {
        return pdfReports;
    }

    /**
     * True only when there are no dossiers and the analyzed list holds exactly one report that is
     * a demo report; e.g. dossiers empty and analyzedReports = [demo] gives true, while any
     * dossier or a second report gives false.
     */
    public boolean hasOnlyDownloadedAnalyzedReport()
    {
        return (dossiers == null || dossiers.isEmpty())
                && (analyzedReports != null
                && analyzedReports.size() == 1
                && analyzedReports.get(0).isDemoReport());
    }

    /**
     * Same single-demo-report check for the plain PDF list; a null or empty list yields false.
     */
    public boolean hasSingleDownloadedPdfReport()
    {
        return pdfReports != null && pdfReports.size() == 1 && pdfReports.get(0).isDemoReport();
    }

    /**
     * Matches by report id rather than object identity, so a copy with the same id removes the
     * stored instance; only the first match goes, and nothing happens when no id matches.
     */
    public void removeAnalyzedReport(PdfReport report)
    {
        if (analyzedReports == null || analyzedReports.isEmpty()) {
            return;
        }

        PdfReport foundReport = null;
        for (PdfReport currentReport : analyzedReports) {
            if (currentReport.getReportId().equals(report.getReportId())) {
                foundReport = currentReport;
                break;
            }
        }

        // Removing after the loop avoids changing the list while iterating it, which would throw
        // ConcurrentModificationException.
        if (foundReport != null) {
            analyzedReports.remove(foundReport);
        }
    }

    /**
     * Same lookup-then-remove as removeAnalyzedReport, keyed on dossier id.
     */
    public void removeDossier(Dossier dossier)
    {
        if (dossiers == null || dossiers.isEmpty()) {
            return;
        }

        Dossier foundDossier = null;
        for (Dossier currentDossier : dossiers) {
            if (currentDossier.getDossierId().equals(dossier.getDossierId())) {
                foundDossier = currentDossier;
                break;
            }
        }

        if (foundDossier != null) {
            dossiers.remove(foundDossier);
        }
    }

    /**
     * A stored report matches when its non-null id equals the given id, or else when its file path
     * equals the given path, so reports without an id can still be found by file.
     */
    public void removePdfReport(PdfReport report)
    {
        if (pdfReports == null || pdfReports.isEmpty()) {
            return;
        }

        PdfReport foundReport = null;
        for (PdfReport currentReport : pdfReports) {
            if ((currentReport.getReportId() != null && currentReport.getReportId().equals(report.getReportId()))
                    || currentReport.getFilePath().equals(report.getFilePath()))
            {
                foundReport = currentReport;
                break;
            }
        }

        if (foundReport != null) {
            pdfReports.remove(foundReport);
        }
    }

    /**
     * The first parameter becomes analyzedReports; both lists are kept as given and the event
     * carries the same references.
     */
    public void setAnalyzedAndDossierReports(ArrayList<PdfReport> pdfReports, ArrayList<Dossier> dossiers)
    {
        this.analyzedReports = pdfReports;
        this.dossiers = dossiers;
        BusProvider.post(new AnalyzedAndDossierReportsLoadedEvent(this.analyzedReports, this.dossiers));
    }

    public void setCurrentReport(PdfReport report)
    {
        this.currentReport = report;
    }

    /**
     * Stored before posting, so a subscriber reading getMeasurementResponse while handling the
     * event sees the new value.
     */
    public void setMeasurementResponse(MeasurementResponse measurementResponse)
    {
        this.measurementResponse = measurementResponse;
        BusProvider.post(new ReportReceivedEvent(this.measurementResponse));
    }

    public void setPdfReports(ArrayList<PdfReport> pdfReports)
    {
        this.pdfReports = pdfReports;
        BusProvider.post(new PdfReportsLoadedEvent(this.pdfReports));
    }

    /**
     * Replaces the first element whose non-null id equals the new report's id; stored reports
     * without an id are skipped, and an unmatched report is not appended.
     */
    public void replaceAnalyzedReport(PdfReport report)
    {
        if (analyzedReports == null || analyzedReports.isEmpty()) {
            return;
        }

        for (int i = 0; i < analyzedReports.size(); i++) {
            PdfReport currentReport = analyzedReports.get(i);
            if (currentReport.getReportId() != null && currentReport.getReportId().equals(report.getReportId())) {
                analyzedReports.set(i, report);
                break;
            }
        }
    }

    /**
     * Posts whenever the analyzed list exists, even if no stored report matched; a download state
     * other than DONE, PENDING or ERROR posts nothing.
     */
    public void updateAnalyzedReport(PdfReport report)
    {
        if (analyzedReports != null) {
            replaceAnalyzedReport(report);

            switch (report.getAnalyzedDownloadState()) {
                case DONE:
                    BusProvider.post(new AnalyzedReportDownloadDoneEvent(report));
                    break;
                case PENDING:
                    BusProvider.post(new AnalyzedReportDownloadInitiatedEvent(report));
                    break;
                case ERROR:
                    BusProvider.post(new AnalyzedReportDownloadErrorEvent(report));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unlike updateAnalyzedReport, an event is posted only when a dossier with the same id was
     * found and replaced; a null or empty list posts nothing.
     */
    public void updateDossier(Dossier dossier)
    {
        if (dossiers == null || dossiers.isEmpty()) {
            return;
        }

        for (int i = 0; i < dossiers.size(); i++) {
            if (dossiers.get(i).getDossierId().equals(dossier.getDossierId())) {
                dossiers.set(i, dossier);

                switch (dossier.getDownloadState()) {
                    case DOWNLOADED:
                        BusProvider.post(new DossierDownloadDoneEvent(dossier));
                        break;
                    case IN_PROGRESS:
                        BusProvider.post(new DossierDownloadInitiatedEvent(dossier));
                        break;
                    // A dossier that ends up not downloaded is announced as a download error.
                    case NOT_DOWNLOADED:
                        BusProvider.post(new DossierDownloadErrorEvent(dossier));
                        break;
                    default:
                        break;
                }
                // Stops at the first match, so with duplicate ids only the first is replaced.
                break;
            }
        }
    }

    /**
     * Uses the same id-or-file-path match as removePdfReport.
     */
    public void replacePdfReport(PdfReport report)
    {
        if (pdfReports == null || pdfReports.isEmpty()) {
            return;
        }

        for (int i = 0; i < pdfReports.size(); i++) {
            PdfReport currentReport = pdfReports.get(i);
            if ((currentReport.getReportId() != null && currentReport.getReportId().equals(report.getReportId()))
                    || currentReport.getFilePath().equals(report.getFilePath()))
            {
                pdfReports.set(i, report);
                break;
            }
        }
    }

    /**
     * Mirrors updateAnalyzedReport for the plain list, reading getDownloadState instead of
     * getAnalyzedDownloadState.
     */
    public void updatePdfReport(PdfReport report)
    {
        if (pdfReports != null) {
            replacePdfReport(report);

            switch (report.getDownloadState()) {
                case DONE:
                    BusProvider.post(new ReportDownloadDoneEvent(report));
                    break;
                case PENDING:
                    BusProvider.post(new ReportDownloadInitiatedEvent(report));
                    break;
                case ERROR:
                    BusProvider.post(new ReportDownloadErrorEvent(report));
                    break;
                default:
                    break;
            }
        }
    }
}
