/*
 * Carries the report id and report URL of an analyzed-report push message, built either from a
 * push data map or from a Parcel, so it can be passed between Android components as a Parcelable.
 */
package de.fendazo.fendazo360.modules.tcc.notification;

import android.os.Parcel;
import android.os.Parcelable;

import de.fendazo.fendazo360.core.push.models.BaseNotification;

import java.util.Map;

public class AnalyzedReportNotification extends BaseNotification {
    private static final String TAG = AnalyzedReportNotification.class.getSimpleName();

    private String reportId;
    private String reportUrl;

    public AnalyzedReportNotification(String reportId, String reportUrl) {
        this.reportId = reportId;
        this.reportUrl = reportUrl;
    }

    /**
     * A missing key yields a null field, since Map.get returns null for absent keys; no check is
     * made here.
     */
    public static AnalyzedReportNotification fromMap(Map<String, String> data) {
        String reportId = data.get("reportId");
        String reportUrl = data.get("reportUrl");
        return new AnalyzedReportNotification(reportId, reportUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: id first, then URL.
        dest.writeString(this.reportId);
        dest.writeString(this.reportUrl);
    }

    protected AnalyzedReportNotification(Parcel in) {
        this.reportId = in.readString();
        this.reportUrl = in.readString();
    }

    public static final Parcelable.Creator<AnalyzedReportNotification> CREATOR = new Parcelable.Creator<AnalyzedReportNotification>() {
        @Override public AnalyzedReportNotification createFromParcel(Parcel source) {return new AnalyzedReportNotification(source);}
        @Override public AnalyzedReportNotification[] newArray(int size) {return new AnalyzedReportNotification[size];}
    };
}
