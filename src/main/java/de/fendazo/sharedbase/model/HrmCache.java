/*
 * Holds a patient id, camera and device options, an end date and an HrmData rhythm for Gson to
 * turn into JSON. The rhythm's start date is read and set through HrmData. Calling reset clears
 * the other fields to null and resets the rhythm in place.
 */
package de.fendazo.sharedbase.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class HrmCache{

    @SerializedName("patid")
    private String mPatientId;

    @SerializedName("realizedDeviceOptions")
    private RealizedCameraOptions mRealizedCameraOptions;

    @SerializedName("deviceOptions")
    private DeviceOptions mDeviceOptions;

    @SerializedName("end")
    private Date mEndDate;

    @SerializedName("rhythm")
    private HrmData mHrmData;

    /**
     * Marked transient, so this flag is left out of the JSON; reset sets it back to true.
     */
    private transient boolean empty = true;

    /**
     * The rhythm is created only here and never replaced, so getHrmData always returns an object.
     */
    public HrmCache(String deviceUniqueId){
        mHrmData = new HrmData(deviceUniqueId);
    }

    public void reset() {
        empty = true;
        mEndDate = null;
        mPatientId = null;
        mRealizedCameraOptions = null;
        mDeviceOptions = null;
        mHrmData.reset();
    }


    public HrmData getHrmData() {
        return mHrmData;
    }

    public Date getRhythmDate() {
        return mHrmData.getStartDate();
    }

    public void setEndDate(Date date) {
        mEndDate = date;
    }

    public void setRhythmDate(Date date) {
        mHrmData.setStartDate(date);
    }
}
