/*
 * Carries the dossier id and dossier URL of a dossier-generated push message; instances come from
 * a push data map via fromMap or are rebuilt from a Parcel through CREATOR, so they can travel in
 * Intents or bundles.
 */
package de.fendazo.fendazo360.modules.tcc.notification;

import android.os.Parcel;
import android.os.Parcelable;

import de.fendazo.fendazo360.core.push.models.BaseNotification;

import java.util.Map;

public class DossierGeneratedNotification extends BaseNotification {
    private static final String TAG = DossierGeneratedNotification.class.getSimpleName();

    private String dossierId;
    private String dossierUrl;

    public DossierGeneratedNotification(String dossierId, String dossierUrl) {
        this.dossierId = dossierId;
        this.dossierUrl = dossierUrl;
    }

    /**
     * An absent key leaves the matching field null, because Map.get returns null for it.
     */
    public static DossierGeneratedNotification fromMap(Map<String, String> data) {
        String dossierId = data.get("dossierId");
        String dossierUrl = data.get("dossierUrl");
        return new DossierGeneratedNotification(dossierId, dossierUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dossierId);
        dest.writeString(this.dossierUrl);
    }

    /**
     * Reads the strings in the same order writeToParcel wrote them; swapping either side would put
     * the URL into dossierId.
     */
    protected DossierGeneratedNotification(Parcel in) {
        this.dossierId = in.readString();
        this.dossierUrl = in.readString();
    }

    public static final Parcelable.Creator<DossierGeneratedNotification> CREATOR = new Parcelable.Creator<DossierGeneratedNotification>() {
        @Override public DossierGeneratedNotification createFromParcel(Parcel source) {return new DossierGeneratedNotification(source);}
        @Override public DossierGeneratedNotification[] newArray(int size) {return new DossierGeneratedNotification[size];}
    };
}
