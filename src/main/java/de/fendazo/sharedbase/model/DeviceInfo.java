/*
 * Carries a device's OS and name, mapped to JSON by Gson under the keys os and deviceName. It also
 * passes between Android components as a Parcelable.
 */
package de.fendazo.sharedbase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo implements Parcelable {

    private static final String TAG = DeviceInfo.class.getSimpleName();

    public static final Parcelable.Creator<DeviceInfo> CREATOR = new Parcelable.Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel source) {
            return new DeviceInfo(source);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    @SerializedName("os")
    private String mOs;
    @SerializedName("deviceName")
    private String mDeviceName;

    public DeviceInfo() {
    }

    /**
     * The write order must match the read order in the Parcel constructor, OS first and then name;
     * swapping one side would mix the two values up.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mOs);
        dest.writeString(mDeviceName);
    }

    protected DeviceInfo(Parcel source) {
        mOs = source.readString();
        mDeviceName = source.readString();
    }

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
