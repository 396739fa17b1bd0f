/*
 * Wraps a PdfReport as a download item and records each download event on that report. Each
 * callback sets the report's download state, or on a retryable error its retry count, then calls
 * saveReport. saveReport writes the report to the database and updates the shared
 * ReportDataHolder, so the stored and in-memory copies match. The item can travel through a Parcel
 * together with its report and is rebuilt by CREATOR.
 */
package de.fendazo.fendazo360.modules.report.models;

import android.os.Parcel;
import android.os.Parcelable;

import de.fendazo.fendazo360.core.database.DatabaseProvider;
import de.fendazo.fendazo360.core.network.download.AbstractDownloadItem;
import de.fendazo.fendazo360.modules.report.storage.ReportDataHolder;
import de.fendazo.fendazo360.modules.userdata.models.EDownloadState;

public class NotAnalyzedReportDownloadItem extends AbstractDownloadItem {

    public static final Parcelable.Creator<NotAnalyzedReportDownloadItem> CREATOR = new Parcelable.Creator<NotAnalyzedReportDownloadItem>() {
        @Override
        public NotAnalyzedReportDownloadItem createFromParcel(Parcel source) {
            return new NotAnalyzedReportDownloadItem(source);
        }

        @Override
        public NotAnalyzedReportDownloadItem[] newArray(int size) {
            return new NotAnalyzedReportDownloadItem[size];
        }
    };
    private PdfReport report;

    public NotAnalyzedReportDownloadItem(PdfReport report) {
        // The id is "NOT_ANALYZED_REPORT" plus the report id, so report id 7 gives
        // "NOT_ANALYZED_REPORT7". The report must not be null.
        super("NOT_ANALYZED_REPORT" + report.getReportId(), report.getNotAnalyzedDownloadUrl(), report.getFilePath());

        this.report = report;
    }

    private void saveReport() {
        DatabaseProvider.savePdfReport(report);
        ReportDataHolder.getInstance().updatePdfReport(report);
    }

    @Override
    public void onError(Throwable error, boolean retry) {
        // A retryable error only raises the retry count, for example from 2 to 3, and leaves the
        // state as it is; any other error sets the state to ERROR.
        if (retry) {
            report.setDownloadRetries(report.getDownloadRetries() + 1);
        } else {
            report.setDownloadState(EDownloadState.ERROR);
        }
        saveReport();

    }

    @Override
    public void onDownloaded() {
        report.setDownloadState(EDownloadState.DONE);
        saveReport();
    }

    @Override
    public void onPaused() {
        report.setDownloadState(EDownloadState.PENDING);
        saveReport();
    }

    @Override
    public void onStopped() {
        report.setDownloadState(EDownloadState.UNKNOWN);
        saveReport();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The report is written after the superclass data, and the Parcel constructor reads it
        // back in that same order.
        dest.writeParcelable(this.report, flags);
    }

    protected NotAnalyzedReportDownloadItem(Parcel in) {
        super(in);
        this.report = in.readParcelable(PdfReport.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
