/*
 * Maps one row of the pdf_report table through OrmLite, describing a measurement report PDF, its
 * optional analyzed copy, the download progress of both, and optional linked CardiofinderInfo and
 * CardioCallInfo records. The same object is Parcelable, so it can be passed between Android
 * components, and Comparable, so report lists sort by severity and then by recency. The public
 * constructor fills in the starting states, and setters then move the report through analysis and
 * download. writeToParcel and the Parcel constructor share one field order, and neither may be
 * changed without the other. Analysis eligibility and the analyzed file path are both derived from
 * the stored fields.
 */
package de.fendazo.fendazo360.modules.report.models;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.fendazo.fendazo360.modules.measurement.models.ELightResult;
import de.fendazo.fendazo360.modules.report.ReportProcessor;
import de.fendazo.fendazo360.modules.tcc.models.CardioCallInfo;
import de.fendazo.fendazo360.modules.tcc.models.CardiofinderInfo;
import de.fendazo.fendazo360.modules.tcc.models.reportAnalyze.EAnalyzeState;
import de.fendazo.fendazo360.modules.userdata.models.EDownloadState;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

/**
 * Every field marked with DatabaseField becomes a column of this table; columnName fixes the
 * stored name regardless of the Java field name.
 */
@DatabaseTable(tableName = "pdf_report")
public class PdfReport implements Parcelable, Comparable<PdfReport> {
    private static final String LOG_TAG = PdfReport.class.getSimpleName();

    /**
     * The value 0 before insert lets OrmLite assign the generated key on create.
     */
    @DatabaseField(columnName = "ID", generatedId = true)
    private long mId; //interne ID

    @DatabaseField(columnName = "reportId")
    private String mReportId;
    @DatabaseField(canBeNull = true, columnName = "analyzedReportId")
    private String mAnalyzedReportId;
    @DatabaseField(canBeNull = false, columnName = "file_path")
    private String mFilePath;
    //Eine nicht analysierte PDF-Datei herunterladen
    @DatabaseField(columnName = "not_analyzed_download_url")
    private String mNotAnalyzedDownloadUrl;
    //Eine analysierte PDF-Datei herunterladen
    @DatabaseField(columnName = "analyzed_download_url")
    private String mAnalyzedDownloadUrl;
    @DatabaseField(canBeNull = false, columnName = "name")
    private String mName;
    /**
     * Stored as text in this pattern, so only whole seconds survive a database round trip, while
     * the Parcel keeps full milliseconds.
     */
    @DatabaseField(columnName = "date_time", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    private java.util.Date mDateTime;
    /**
     * ENUM_INTEGER stores the constant's ordinal, so reordering or inserting ELightResult
     * constants changes the meaning of rows already stored.
     */
    @DatabaseField(canBeNull = false, columnName="measure_result", dataType = DataType.ENUM_INTEGER)
    private ELightResult mMeasureResult; //enum
    @DatabaseField(canBeNull = false, columnName="analyze_state", dataType = DataType.ENUM_INTEGER)
    private EAnalyzeState mAnalyzeState; //enum
    @DatabaseField(columnName = "analyzed_date", dataType = DataType.DATE_STRING, format = "yyyy-MM-dd HH:mm:ss")
    private java.util.Date mAnalyzedDate;

    @DatabaseField(columnName = "medical_visit_recommended")
    private Boolean mMedicalVisitRecommended;
    @DatabaseField(columnName = "description")
    private String mDescription;
    @DatabaseField(columnName = "symptom", dataType = DataType.ENUM_INTEGER)
    private ESymptom mSymptom;
    /**
     * EDownloadState tracks the plain PDF, while mAnalyzedDownloadState below tracks the analyzed
     * copy; the latter may be null.
     */
    @DatabaseField(canBeNull = false, columnName = "download_state", dataType = DataType.ENUM_INTEGER)
    private EDownloadState mDownloadState;
    @DatabaseField(columnName = "analyzed_download_state", dataType = DataType.ENUM_INTEGER)
    private EDownloadState mAnalyzedDownloadState;
    @DatabaseField(canBeNull = false, columnName = "report_version", dataType = DataType.ENUM_INTEGER)
    private EAppVersion mReportVersion;
    /**
     * The retry counters are persisted, so their counts continue across restarts.
     */
    @DatabaseField(columnName = "download_retries")
    private int mDownloadRetries = 0;
    @DatabaseField(columnName = "heart_rate")
    private int mHeartRate;
    @DatabaseField(columnName = "analyzed_download_retries")
    private int mAnalyzedDownloadRetries;

    /**
     * The column stores only the referenced row's id; foreignAutoRefresh makes OrmLite load the
     * full object whenever this report is queried.
     */
    @DatabaseField(canBeNull = true, columnName = "cardiofinderInfo" , foreign = true, foreignAutoRefresh = true)
    private CardiofinderInfo mCardiofinderInfo;

    @DatabaseField(canBeNull = true, columnName = "cardioCallInfo" , foreign = true, foreignAutoRefresh = true)
    private CardioCallInfo mCardioCallInfo;

    // not persisted
    private transient boolean demoReport;

    /**
     * Leaves every field at its Java default: enums, dates and strings null, counters 0.
     */
    public PdfReport() {
        //Default contructor needed for OrmLite
    }

    /**
     * New reports start as NOT_REQUESTED for analysis, UNKNOWN for download and V1_3 for version;
     * with V1_3 isAnalyzable returns false until setReportVersion sets another version.
     */
    public PdfReport(String reportId, String filePath, String name, Date dateTime, ELightResult measureResult) {
        mId = 0;
        mReportId = reportId;
        mFilePath = filePath;
        mName = name;
        mDateTime = dateTime;
        mMeasureResult = measureResult;
        mAnalyzeState = EAnalyzeState.NOT_REQUESTED;
        demoReport = false;
        mMedicalVisitRecommended = null;
        mDescription = null;
        mSymptom = null;
        mAnalyzedDate = null;

        mDownloadState = EDownloadState.UNKNOWN;
        mReportVersion = EAppVersion.V1_3;
        mDownloadRetries = 0;
    }

    /**
     * The version is one of the inputs to isAnalyzable.
     */
    public void setReportVersion(EAppVersion reportVersion) {
        mReportVersion = reportVersion;
    }

    /**
     * Orders reports for display. A report whose result is BAD comes before one whose result
     * differs. Among the rest, a symptomatic report comes before a non-symptomatic one, and ties
     * are broken by newest date first. Both mDateTime values must be non-null.
     */
    @Override
    public int compareTo(@NonNull PdfReport other) {
        if (mMeasureResult != other.mMeasureResult) {
            return mMeasureResult == ELightResult.BAD ? -1 : + 1;
        }
        // A null symptom counts the same as OK, as not symptomatic.
        boolean lhsSymptomatic = mSymptom != null && mSymptom != ESymptom.OK;
        boolean rhsSymptomatic = other.mSymptom != null && other.mSymptom != ESymptom.OK;
        if (lhsSymptomatic && !rhsSymptomatic) {
            return -1;
        }
        if (rhsSymptomatic && !lhsSymptomatic) {
            return +1;
        }
        // The comparison is reversed (other against this), so dates run newest first. For example,
        // a report at 11:00 sorts ahead of one at 10:00.
        return other.mDateTime.compareTo(mDateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nulls are encoded as -1 for dates and enums, and enums are written by ordinal. Every write
     * here must line up one-to-one with a read in PdfReport(Parcel) below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mId);
        dest.writeString(this.mReportId);
        dest.writeString(this.mAnalyzedReportId);
        dest.writeString(this.mFilePath);
        dest.writeString(this.mNotAnalyzedDownloadUrl);
        dest.writeString(this.mAnalyzedDownloadUrl);
        dest.writeString(this.mName);
        dest.writeLong(this.mDateTime != null ? this.mDateTime.getTime() : -1);
        dest.writeInt(this.mMeasureResult == null ? -1 : this.mMeasureResult.ordinal());
        dest.writeInt(this.mAnalyzeState == null ? -1 : this.mAnalyzeState.ordinal());
        dest.writeLong(this.mAnalyzedDate != null ? this.mAnalyzedDate.getTime() : -1);
        // writeValue is used because the Boolean may be null, which writeInt could not carry.
        dest.writeValue(this.mMedicalVisitRecommended);
        dest.writeString(this.mDescription);
        dest.writeInt(this.mSymptom == null ? -1 : this.mSymptom.ordinal());
        dest.writeInt(this.mDownloadState == null ? -1 : this.mDownloadState.ordinal());
        dest.writeInt(this.mAnalyzedDownloadState == null ? -1 : this.mAnalyzedDownloadState.ordinal());
        dest.writeInt(this.mReportVersion == null ? -1 : this.mReportVersion.ordinal());
        dest.writeInt(this.mDownloadRetries);
        dest.writeInt(this.mHeartRate);
        dest.writeInt(this.mAnalyzedDownloadRetries);
        // Either nested object may be null; writeParcelable records that, and readParcelable then
        // yields null.
        dest.writeParcelable(this.mCardiofinderInfo, flags);
        dest.writeParcelable(this.mCardioCallInfo, flags);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; one step out of order shifts
     * every later field.
     */
    protected PdfReport(Parcel in) {
        this.mId = in.readLong();
        this.mReportId = in.readString();
        this.mAnalyzedReportId = in.readString();
        this.mFilePath = in.readString();
        this.mNotAnalyzedDownloadUrl = in.readString();
        this.mAnalyzedDownloadUrl = in.readString();
        this.mName = in.readString();
        long tmpMDateTime = in.readLong();
        this.mDateTime = tmpMDateTime == -1 ? null : new Date(tmpMDateTime);
        int tmpMMeasureResult = in.readInt();
        // The ordinal indexes values(), so sender and receiver need the same enum constant order.
        this.mMeasureResult = tmpMMeasureResult == -1 ? null : ELightResult.values()[tmpMMeasureResult];
        int tmpMAnalyzeState = in.readInt();
        this.mAnalyzeState = tmpMAnalyzeState == -1 ? null : EAnalyzeState.values()[tmpMAnalyzeState];
        long tmpMAnalyzedDate = in.readLong();
        this.mAnalyzedDate = tmpMAnalyzedDate == -1 ? null : new Date(tmpMAnalyzedDate);
        this.mMedicalVisitRecommended = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mDescription = in.readString();
        int tmpMSymptom = in.readInt();
        this.mSymptom = tmpMSymptom == -1 ? null : ESymptom.values()[tmpMSymptom];
        int tmpMDownloadState = in.readInt();
        this.mDownloadState = tmpMDownloadState == -1 ? null : EDownloadState.values()[tmpMDownloadState];
        int tmpMAnalysedStatus = in.readInt();
        this.mAnalyzedDownloadState = tmpMAnalysedStatus == -1 ? null : EDownloadState.values()[tmpMAnalysedStatus];
        int tmpVersion = in.readInt();
        this.mReportVersion = tmpVersion == -1 ? null : EAppVersion.values()[tmpVersion];
        this.mDownloadRetries = in.readInt();
        this.mHeartRate = in.readInt();
        this.mAnalyzedDownloadRetries = in.readInt();
        this.mCardiofinderInfo = in.readParcelable(CardiofinderInfo.class.getClassLoader());
        this.mCardioCallInfo = in.readParcelable(CardioCallInfo.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild PdfReport instances and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<PdfReport> CREATOR = new Parcelable.Creator<PdfReport>() {
        @Override
        public PdfReport createFromParcel(Parcel source) {
            return new PdfReport(source);
        }

        @Override
        public PdfReport[] newArray(int size) {
            return new PdfReport[size];
        }
    };

    /**
     * True only when all three hold: the version is not V1_3, no analysis has been requested yet,
     * and the measurement is not uncertain. mMeasureResult must be non-null here, and the database
     * column guarantees this for loaded rows.
     */
    public boolean isAnalyzable() {
        return EAppVersion.V1_3 != mReportVersion && mAnalyzeState == EAnalyzeState.NOT_REQUESTED && !mMeasureResult.isUncertain();
    }

    public boolean isDemoReport() {
        return this.demoReport;
    }

    public EAnalyzeState getAnalyzeState() {
        return mAnalyzeState;
    }

    public Date getAnalyzedDate() {
        return mAnalyzedDate;
    }

    public int getAnalyzedDownloadRetries() {
        return mAnalyzedDownloadRetries;
    }

    public EDownloadState getAnalyzedDownloadState() {
        return mAnalyzedDownloadState;
    }

    public String getAnalyzedDownloadUrl() {
        return mAnalyzedDownloadUrl;
    }

    /**
     * Rebuilds the plain report's file name from the date in whole seconds (for example 1500 ms
     * gives 1) and prefixes each occurrence in the path with "AN_". If the path does not contain
     * that name, for example after the date changed, the path is returned unchanged. mFilePath and
     * mDateTime must be non-null.
     */
    public String getAnalyzedFilePath() {
        String org = getFilePath();
        String fileName = ReportProcessor.getReportFileName(mDateTime.getTime()/1000L);
        return org.replace(fileName, "AN_" + fileName);
    }

    public String getAnalyzedReportId() {
        return mAnalyzedReportId;
    }

    @Nullable
    public CardioCallInfo getCardioCallInfo() {
        return mCardioCallInfo;
    }

    @Nullable
    public CardiofinderInfo getCardiofinderInfo() {
        return mCardiofinderInfo;
    }

    public Date getDateTime() {
        return mDateTime;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getDownloadRetries() {
        return mDownloadRetries;
    }

    public EDownloadState getDownloadState() {
        return mDownloadState;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public int getHeartRate() {
        return mHeartRate;
    }

    public long getId() {
        return mId;
    }

    public ELightResult getMeasureResult() {
        return mMeasureResult;
    }

    public Boolean getMedicalVisitRecommended() {
        return mMedicalVisitRecommended;
    }

    public String getName() {
        return mName;
    }

    public String getNotAnalyzedDownloadUrl() {
        return mNotAnalyzedDownloadUrl;
    }

    public String getReportId() {
        return mReportId;
    }

    public EAppVersion getReportVersion() {
        return mReportVersion;
    }

    public ESymptom getSymptom() {
        return mSymptom;
    }

    /**
     * Setting any state other than NOT_REQUESTED makes isAnalyzable return false.
     */
    public void setAnalyzeState(EAnalyzeState analyzeState) {
        mAnalyzeState = analyzeState;
    }

    public void setAnalyzedDate(Date analyzedDate) {
        mAnalyzedDate = analyzedDate;
    }

    public void setAnalyzedDownloadRetries(int analyzedDownloadRetries) {
        mAnalyzedDownloadRetries = analyzedDownloadRetries;
    }

    public void setAnalyzedDownloadState(EDownloadState analyzedDownloadState) {
        mAnalyzedDownloadState = analyzedDownloadState;
    }

    public void setAnalyzedDownloadUrl(String analyzedDownloadUrl) {
        mAnalyzedDownloadUrl = analyzedDownloadUrl;
    }

    public void setAnalyzedReportId(String analyzedReportId) {
        mAnalyzedReportId = analyzedReportId;
    }

    public void setCardioCallInfo(CardioCallInfo cardioCallInfo) {
        mCardioCallInfo = cardioCallInfo;
    }

    public void setCardiofinderInfo(CardiofinderInfo cardiofinderInfo) {
        mCardiofinderInfo = cardiofinderInfo;
    }

    /**
     * The date drives both the sort order and the file name that getAnalyzedFilePath looks for, so
     * changing it can make that lookup miss.
     */
    public void setDateTime(Date datetime) {
        mDateTime = datetime;
    }

    /**
     * Held in memory only: it is neither persisted nor parcelled, so it reads back as false after
     * a database load or an unparcel.
     */
    public void setDemoReport(boolean demoReport) {
        this.demoReport = demoReport;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setDownloadRetries(int downloadRetries) {
        mDownloadRetries = downloadRetries;
    }

    public void setDownloadState(EDownloadState downloadState) {
        mDownloadState = downloadState;
    }

    /**
     * The analyzed path is derived from this value, see getAnalyzedFilePath.
     */
    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public void setHeartRate(int heartRate) {
        mHeartRate = heartRate;
    }

    /**
     * Assigning an id other than 0 makes OrmLite treat the object as an existing row rather than
     * generating a new key.
     */
    public void setId(long id) {
        mId = id;
    }

    /**
     * Must not be null for isAnalyzable, and the measure_result column rejects null on save.
     */
    public void setMeasureResult(ELightResult measureResult) {
        mMeasureResult = measureResult;
    }

    public void setMedicalVisitRecommended(Boolean medicalVisitRecommended) {
        mMedicalVisitRecommended = medicalVisitRecommended;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setNotAnalyzedDownloadUrl(String notAnalyzedDownloadUrl) {
        mNotAnalyzedDownloadUrl = notAnalyzedDownloadUrl;
    }

    public void setReportId(String reportId) {
        mReportId = reportId;
    }

    /**
     * Any value other than null or OK makes the report sort ahead of non-symptomatic ones with the
     * same measure result.
     */
    public void setSymptom(ESymptom symptom) {
        mSymptom = symptom;
    }

}
