/*
 * Tracks the download of a PdfReport's analyzed version through the shared download base class.
 * The key is built from the report id, and the analyzed URL and analyzed file path are passed to
 * the base item. Each callback sets the report's analyzed download state and then saves the report
 * to the database and to the report holder. Only a successful download also announces the report
 * on the event bus.
 */
package de.fendazo.fendazo360.modules.tcc.models.reportAnalyze;

import android.os.Parcel;
import android.os.Parcelable;

import de.fendazo.fendazo360.core.database.DatabaseProvider;
import de.fendazo.fendazo360.core.network.download.AbstractDownloadItem;
import de.fendazo.fendazo360.modules.report.models.PdfReport;
import de.fendazo.fendazo360.modules.report.storage.ReportDataHolder;
import de.fendazo.fendazo360.modules.tcc.events.AnalyzedReportAvailableEvent;
import de.fendazo.fendazo360.modules.userdata.models.EDownloadState;
import de.fendazo.sharedbase.eventbus.BusProvider;

public class AnalyzedReportDownloadItem extends AbstractDownloadItem {
    private PdfReport report;

    public AnalyzedReportDownloadItem(PdfReport report) {
        super("ANALYZED_REPORT" + report.getReportId(), report.getAnalyzedDownloadUrl(), report.getAnalyzedFilePath());

        this.report = report;
    }

    @Override
    public void onError(Throwable e, boolean retry) {
        // A retryable error only raises the analyzed retry counter, for example from 0 to 1, and
        // leaves the state unchanged. A final failure marks the state as ERROR.
        if (retry) {
            report.setAnalyzedDownloadRetries(report.getAnalyzedDownloadRetries() + 1);
        } else {
            report.setAnalyzedDownloadState(EDownloadState.ERROR);
        }

        saveState();
    }

    @Override
    public void onDownloaded() {
        report.setAnalyzedDownloadState(EDownloadState.DONE);
        // The event is posted before saveState runs. Subscribers therefore get a report already
        // marked DONE, but it may not be saved yet.
        BusProvider.post(new AnalyzedReportAvailableEvent(report));
        saveState();
    }

    @Override
    public void onPaused() {
        // A pause maps to PENDING, while a stop maps to UNKNOWN.
        report.setAnalyzedDownloadState(EDownloadState.PENDING);
        saveState();
    }

    @Override
    public void onStopped() {
        report.setAnalyzedDownloadState(EDownloadState.UNKNOWN);
        saveState();
    }

    private void saveState() {
        DatabaseProvider.savePdfReport(report);
        ReportDataHolder.getInstance().updateAnalyzedReport(report);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.report, flags);
    }

    protected AnalyzedReportDownloadItem(Parcel in) {
        super(in);
        // This read must come after super(in), matching the order in writeToParcel where the base
        // fields are written first.
        this.report = in.readParcelable(PdfReport.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds items through the protected Parcel constructor, so the base fields are restored
     * before the report.
     */
    public static final Parcelable.Creator<AnalyzedReportDownloadItem> CREATOR = new Parcelable.Creator<AnalyzedReportDownloadItem>() {
        @Override
        public AnalyzedReportDownloadItem createFromParcel(Parcel source) {
            return new AnalyzedReportDownloadItem(source);
        }

        @Override
        public AnalyzedReportDownloadItem[] newArray(int size) {
            return new AnalyzedReportDownloadItem[size];
        }
    };
}
