/*
 * A push notification model that carries no data, so its Parcelable form is empty. writeToParcel
 * writes nothing and the Parcel constructor reads nothing, which keeps the two in step; fields
 * added later must be written and read in the same order in both.
 */
package de.fendazo.fendazo360.core.push.models;

import android.os.Parcel;

public class ThreeWeekReminderNotification extends BaseNotification {

    /**
     * Android finds this public static CREATOR field by name to rebuild instances from a Parcel;
     * it delegates to the Parcel constructor.
     */
    public static final Creator<ThreeWeekReminderNotification> CREATOR = new Creator<ThreeWeekReminderNotification>() {
        @Override
        public ThreeWeekReminderNotification createFromParcel(Parcel in) {
            return new ThreeWeekReminderNotification(in);
        }

        @Override
        public ThreeWeekReminderNotification[] newArray(int size) {
            return new ThreeWeekReminderNotification[size];
        }
    };

    public ThreeWeekReminderNotification() { }

    protected ThreeWeekReminderNotification(Parcel in) { }

    @Override
    public void writeToParcel(Parcel parcel, int i) { }

    @Override
    public int describeContents() {
        return 0;
    }
}
