/*
 * Adapts a Dossier to the shared download base class. The constructor hands the base item a key
 * made from the dossier id, the report PDF URL and the dossier's file path. Each lifecycle
 * callback sets the dossier's download state and then persists it through saveState. The dossier
 * is parcelled after the base fields and read back in the same order.
 */
package de.fendazo.fendazo360.modules.tcc.models.dossier;

import android.os.Parcel;
import android.os.Parcelable;

import de.fendazo.fendazo360.core.network.download.AbstractDownloadItem;
import de.fendazo.fendazo360.modules.report.storage.ReportDataHolder;
import de.fendazo.fendazo360.modules.tcc.storage.DossierDao;

public class DossierDownloadItem extends AbstractDownloadItem {
    private Dossier dossier;

    public DossierDownloadItem(Dossier dossier) {
        super("DOSSIER_REPORT" + dossier.getDossierId(), dossier.getReportPdfUrl(), dossier.getFilePath());

        this.dossier = dossier;
    }

    @Override
    public void onError(Throwable e, boolean retry) {
        // A retryable error leaves the state alone and only counts the attempt, for example 2
        // retries become 3. A final error resets the dossier to NOT_DOWNLOADED.
        if (retry) {
            dossier.setDownloadRetries(dossier.getDownloadRetries() + 1);
        } else {
            dossier.setDownloadState(EDossierDownloadState.NOT_DOWNLOADED);
        }

        saveState();
    }

    @Override
    public void onDownloaded() {
        dossier.setDownloadState(EDossierDownloadState.DOWNLOADED);
        saveState();
    }

    @Override
    public void onPaused() {
        // A paused download keeps the IN_PROGRESS state rather than being reset.
        dossier.setDownloadState(EDossierDownloadState.IN_PROGRESS);
        saveState();
    }

    @Override
    public void onStopped() {
        dossier.setDownloadState(EDossierDownloadState.NOT_DOWNLOADED);
        saveState();
    }

    private void saveState() {
        // Every callback ends here, writing the dossier to the DAO first and then to the in-memory
        // holder.
        DossierDao.getInstance().update(dossier);
        ReportDataHolder.getInstance().updateDossier(dossier);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(this.dossier, flags);
    }

    protected DossierDownloadItem(Parcel in) {
        super(in);
        // This read must come after super(in), because writeToParcel writes the base fields before
        // the dossier.
        this.dossier = in.readParcelable(Dossier.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DossierDownloadItem> CREATOR = new Parcelable.Creator<DossierDownloadItem>() {
        @Override
        public DossierDownloadItem createFromParcel(Parcel source) {
            return new DossierDownloadItem(source);
        }

        @Override
        public DossierDownloadItem[] newArray(int size) {
            return new DossierDownloadItem[size];
        }
    };
}
