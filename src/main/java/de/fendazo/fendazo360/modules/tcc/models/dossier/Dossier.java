/*
 * Holds one dossier record that ORMLite stores in the "dossiers" table and that Android passes
 * between components as a Parcelable. The public constructor sets the fields known when a dossier
 * is first created: its id, related reports, state, latest report date and download state. The
 * setters fill in the rest, such as the PDF URL, file path and linked info objects. writeToParcel
 * and the protected Parcel constructor must handle fields in the same order and with the same
 * types. Nullable enums and dates cross the parcel as -1 sentinels, ordinals and epoch
 * milliseconds, and CREATOR rebuilds instances through the Parcel constructor.
 */
package de.fendazo.fendazo360.modules.tcc.models.dossier;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.fendazo.fendazo360.modules.tcc.models.CardioCallInfo;
import de.fendazo.fendazo360.modules.tcc.models.CardiofinderInfo;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

@DatabaseTable(tableName = "dossiers")
public class Dossier implements Parcelable {
    private static final String TAG = Dossier.class.getSimpleName();
    /**
     * Stays 0 until ORMLite inserts the row, because generatedId lets the database assign the key
     * on create.
     */
    @DatabaseField(columnName = "ID", generatedId = true)
    private long mId = 0;
    @DatabaseField(columnName = "dossierId", canBeNull = false)
    private String mDossierId;
    /**
     * Stored as one Java-serialized blob of the whole array, so the database cannot filter rows by
     * a single report id.
     */
    @DatabaseField(columnName = "relatedReportIds", canBeNull = false, dataType = DataType.SERIALIZABLE)
    private String[] mRelatedReportIds;
    @DatabaseField(columnName = "state", canBeNull = false)
    private EDossierState mState;
    @DatabaseField(columnName = "downloadState", canBeNull = true)
    private EDossierDownloadState mDownloadState;
    @DatabaseField(columnName = "medicalVisitRecommended", canBeNull = true)
    private Boolean mMedicalVisitRecommended;
    /**
     * Persisted as text in this pattern rather than as a numeric timestamp, and the pattern has no
     * time-zone field.
     */
    @DatabaseField(columnName = "generatedDate", canBeNull = true, dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    private Date mGeneratedDate;
    @DatabaseField(columnName = "latestReportDate", canBeNull = true, dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    private Date mLatestReportDate;
    @DatabaseField(columnName = "reportPdfUrl", canBeNull = true)
    private String mReportPdfUrl;
    @DatabaseField(columnName = "filePath", canBeNull = true)
    private String mFilePath;
    /**
     * Only the foreign row id is kept in this column, and foreignAutoRefresh makes ORMLite load
     * the referenced info object whenever the dossier is queried.
     */
    @DatabaseField(columnName = "cardiofinderInfo", canBeNull = true, foreign = true, foreignAutoRefresh = true)
    private CardiofinderInfo mCardiofinderInfo;
    @DatabaseField(columnName = "cardioCallInfo", canBeNull = true, foreign = true, foreignAutoRefresh = true)
    private CardioCallInfo mCardioCallInfo;
    /**
     * A primitive, so rows and objects without a value read as 0 rather than null.
     */
    @DatabaseField(columnName = "download_retries")
    private int mDownloadRetries;


    public Dossier() {
    }

    /**
     * Leaves the medical-visit flag, generated date, URL, file path and both info objects null,
     * and starts the retry count at 0.
     */
    public Dossier(String dossierId,
                   String[] relatedReportIds,
                   EDossierState state,
                   Date latestReportDate,
                   EDossierDownloadState downloadState) {
        mDossierId = dossierId;
        mRelatedReportIds = relatedReportIds;
        mState = state;
        mLatestReportDate = latestReportDate;
        mDownloadState = downloadState;
        mDownloadRetries = 0;
    }

    /*** Getters ***/
    @Nullable
    public CardioCallInfo getCardioCallInfo() {
        return mCardioCallInfo;
    }

    @Nullable
    public CardiofinderInfo getCardiofinderInfo() {
        return mCardiofinderInfo;
    }

    public String getDossierId() {
        return mDossierId;
    }

    public int getDownloadRetries() {
        return mDownloadRetries;
    }

    public EDossierDownloadState getDownloadState() {
        return mDownloadState;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public Date getGeneratedDate() {
        return mGeneratedDate;
    }

    public long getId() {
        return mId;
    }

    @Nullable
    public Date getLatestReportDate() {
        return mLatestReportDate;
    }

    public Boolean getMedicalVisitRecommended() {
        return mMedicalVisitRecommended;
    }

    public String[] getRelatedReportIds() {
        return mRelatedReportIds;
    }

    public String getReportPdfUrl() {
        return mReportPdfUrl;
    }

    public EDossierState getState() {
        return mState;
    }

    /*** Parcelable ***/
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /*** Setters ***/
    public void setCardioCallInfo(CardioCallInfo cardioCallInfo) {
        this.mCardioCallInfo = cardioCallInfo;
    }

    public void setCardiofinderInfo(CardiofinderInfo cardiofinderInfo) {
        this.mCardiofinderInfo = cardiofinderInfo;
    }

    public void setDownloadRetries(int downloadRetries) {
        this.mDownloadRetries = downloadRetries;
    }

    public void setDownloadState(EDossierDownloadState downloadState) {
        this.mDownloadState = downloadState;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public void setGeneratedDate(Date generatedDate) {
        this.mGeneratedDate = generatedDate;
    }

    public void setLatestReportDate(Date latestReportDate) {
        this.mLatestReportDate = latestReportDate;
    }

    public void setMedicalVisitRecommended(Boolean medicalVisitRecommended) {
        this.mMedicalVisitRecommended = medicalVisitRecommended;
    }

    public void setReportPdfUrl(String reportPdfUrl) {
        this.mReportPdfUrl = reportPdfUrl;
    }

    public void setState(EDossierState state) {
        this.mState = state;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the contract with the Parcel constructor, which reads them
        // back one by one in the same sequence.
        dest.writeLong(this.mId);
        dest.writeString(this.mDossierId);
        dest.writeStringArray(this.mRelatedReportIds);
        // Enums are written by ordinal, with -1 for null; for example ANALYZED is written as 1 and
        // read back as EDossierState.values()[1], so reordering constants changes what a written
        // number means.
        dest.writeInt(this.mState == null ? -1 : this.mState.ordinal());
        dest.writeInt(this.mDownloadState != null ? this.mDownloadState.ordinal() : -1);
        // writeValue writes a type tag first, so a null Boolean comes back as null rather than
        // false.
        dest.writeValue(this.mMedicalVisitRecommended);
        // Dates travel as epoch milliseconds, with -1 standing for a missing date.
        dest.writeLong(this.mGeneratedDate != null ? this.mGeneratedDate.getTime() : -1);
        dest.writeLong(this.mLatestReportDate != null ? this.mLatestReportDate.getTime() : -1);
        dest.writeString(this.mReportPdfUrl);
        dest.writeString(this.mFilePath);
        // Nested info objects are written through their own Parcelable implementations.
        dest.writeParcelable(this.mCardiofinderInfo, flags);
        dest.writeParcelable(this.mCardioCallInfo, flags);
    }

    /**
     * Must read exactly what writeToParcel wrote, in the same order, because a Parcel has no field
     * names and any shift misreads every later value.
     */
    protected Dossier(Parcel in) {
        this.mId = in.readLong();
        this.mDossierId = in.readString();
        this.mRelatedReportIds = in.createStringArray();
        int tmpMState = in.readInt();
        // A -1 restores null, and any other value indexes the enum's constants by ordinal.
        this.mState = tmpMState == -1 ? null : EDossierState.values()[tmpMState];
        int tmpMDownloadState = in.readInt();
        this.mDownloadState = tmpMDownloadState == -1 ? null : EDossierDownloadState.values()[tmpMDownloadState];
        // Class loader for Boolean lets readValue rebuild the tagged value, including null.
        this.mMedicalVisitRecommended = (Boolean) in.readValue(Boolean.class.getClassLoader());
        long tmpMGeneratedDate = in.readLong();
        this.mGeneratedDate = tmpMGeneratedDate == -1 ? null : new Date(tmpMGeneratedDate);
        long tmpMLatestReportDate = in.readLong();
        this.mLatestReportDate = tmpMLatestReportDate == -1 ? null : new Date(tmpMLatestReportDate);
        this.mReportPdfUrl = in.readString();
        this.mFilePath = in.readString();
        // Passing each info class's loader lets the parcel locate that class's CREATOR when
        // rebuilding the nested object.
        this.mCardiofinderInfo = in.readParcelable(CardiofinderInfo.class.getClassLoader());
        this.mCardioCallInfo = in.readParcelable(CardioCallInfo.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild Dossier objects and arrays
     * from parcels.
     */
    public static final Parcelable.Creator<Dossier> CREATOR = new Parcelable.Creator<Dossier>() {
        @Override
        public Dossier createFromParcel(Parcel source) {
            return new Dossier(source);
        }

        @Override
        public Dossier[] newArray(int size) {
            return new Dossier[size];
        }
    };
}
