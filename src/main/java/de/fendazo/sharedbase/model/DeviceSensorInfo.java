/*
 * Carries a sensor's name and type, mapped to JSON by Gson under the keys name and type. It also
 * passes between Android components as a Parcelable.
 */
package de.fendazo.sharedbase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeviceSensorInfo implements Parcelable {

    private static final String TAG = DeviceSensorInfo.class.getSimpleName();

    public static final Parcelable.Creator<DeviceSensorInfo> CREATOR = new Creator<DeviceSensorInfo>() {
        @Override
        public DeviceSensorInfo createFromParcel(Parcel source) {
            return new DeviceSensorInfo(source);
        }

        @Override
        public DeviceSensorInfo[] newArray(int size) {
            return new DeviceSensorInfo[size];
        }
    };
    @SerializedName("name")
    private String mName;
    @SerializedName("type")
    private String mType;

    public DeviceSensorInfo() { }

    /**
     * The write order must match the read order in the Parcel constructor, name first and then
     * type; otherwise the two strings come back swapped.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeString(mType);
    }

    protected DeviceSensorInfo(Parcel source) {
        mName = source.readString();
        mType = source.readString();
    }

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
