/*
 * Snapshots the growing lists of an HrmCache's HrmData into primitive arrays so a finished
 * measurement can be serialized by Gson or passed through an Android Parcel. The constructor
 * copies the colour waves into an RGBWavesData and the timestamps, motion and quality values into
 * its own arrays; the duration is not copied and stays 0 until setDuration is called.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and flagSet
 * travels only through parcels because it is transient and so skipped by Gson.
 */
package de.fendazo.sharedbase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

/**
 * Wrapper container for measurement data.
 *
 */
public class RecordedMeasurementData implements Parcelable {

    // region Variables

    /**
     * Class name for logcat filtering.
     */
    private static final String className = RecordedMeasurementData.class.getSimpleName();

    /**
     * Container class for R,G,B waveform data.
     * @link RGBWavesData
     */
    @SerializedName("rgbWaves")
    private RGBWavesData mRGBWaves;

    /**
     * Start date of measurement session
     */
    @SerializedName("starttime")
    private Date mStartTime;

    /**
     * All time samples
     */
    @SerializedName("times")
    private long[] mTimes;

    /**
     * All user motion samples
     */
    @SerializedName("userMotion")
    private int[] mUserMotion;

    /**
     * All signal quality samples
     */
    @SerializedName("signalQuality")
    private int[] mSignalQuality;


    /**
     * Duration of calibration phase.
     */
    @SerializedName("startOffset")
    private int mStartOffset;

    /**
     * Duration of the measurement.
     */
    @SerializedName("duration")
    private int mDuration;

    /**
     * Flag carried through parcels only; not serialized to JSON.
     */
    private transient boolean flagSet;

    // endregion

    // region Constructor and waves getters

    /**
     * Constructor of @link RecordedMeasurementData.
     * @param hrmCache Holds all data relevant to expose for single measurement.
     */
    public RecordedMeasurementData(HrmCache hrmCache) {
        // The start time comes from the cache's rhythm date, not from the HrmData start date; the
        // calibration duration becomes the start offset.
        mStartTime = hrmCache.getRhythmDate();
        HrmData hrmData = hrmCache.getHrmData();
        mStartOffset = hrmData.getCalibrationDuration();

        mRGBWaves = new RGBWavesData();

        ArrayList<Integer> red = hrmData.getRedValues();
        ArrayList<Integer> green = hrmData.getGreenValues();
        ArrayList<Integer> blue = hrmData.getBlueValues();
        ArrayList<Long> times = hrmData.getTimestamps();
        ArrayList<Integer> userMotion = hrmData.getUserMotion();
        ArrayList<Integer> signalQuality = hrmData.getSignalQuality();

        // Colour waves are copied only in this branch; otherwise mRGBWaves keeps the empty arrays
        // it starts with. Example: three timestamps give an mTimes of length 3, each array being
        // sized to its own list.
        if (times != null && userMotion != null && signalQuality != null) {
            mRGBWaves.copyFromLists(red, green, blue);

            mTimes = new long[times.size()];
            mUserMotion = new int[userMotion.size()];
            mSignalQuality = new int[signalQuality.size()];

            for (int i = 0; i < mTimes.length; i++) {
                mTimes[i] = times.get(i);
            }

            for (int j = 0; j < mUserMotion.length; j++) {
                mUserMotion[j] = userMotion.get(j);
            }

            for (int k = 0; k < mSignalQuality.length; k++) {
                mSignalQuality[k] = signalQuality.get(k);
            }

        } else {
            // Empty arrays rather than null, so the getters return zero-length arrays in this
            // case.
            mTimes = new long[]{};
            mUserMotion = new int[]{};
            mSignalQuality = new int[]{};
        }

        flagSet = false;
    }

    /**
     * Returns the stored array itself; changes made by the caller show up in this object.
     */
    public int[] getBlueWaves() {
        return mRGBWaves.mBlue;
    }

    public int getDuration() {
        return mDuration;
    }

    public int[] getGreenWaves() {
        return mRGBWaves.mGreen;
    }

    public int[] getRedWaves() {
        return mRGBWaves.mRed;
    }

    public int getStartOffset() {
        return mStartOffset;
    }

    public long[] getTimes() {
        return mTimes;
    }

    public int[] getUserMotion() {
        return mUserMotion;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setStartTime(Date startTime) {
        mStartTime = startTime;
    }

    // endregion

    // region Parcelable methods

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null start time is written as -1, and the Parcel constructor turns -1 back into null.
        dest.writeLong(mStartTime != null ? mStartTime.getTime() : -1);
        dest.writeParcelable(mRGBWaves, flags);
        dest.writeLongArray(mTimes);
        dest.writeIntArray(mUserMotion);
        dest.writeIntArray(mSignalQuality);
        dest.writeInt(mStartOffset);
        // The flag travels as byte 1 or 0 and is read back as true only for 1.
        dest.writeByte((byte) (flagSet ? 1 : 0));
        dest.writeInt(mDuration);
    }

    /**
     * Reads every field in exactly the order writeToParcel wrote it; adding or moving a field on
     * one side without the other shifts every later read.
     */
    protected RecordedMeasurementData(Parcel in) {
        long tmpDate = in.readLong();
        mStartTime = tmpDate == -1 ? null : new Date(tmpDate);
        // The class loader lets the Parcel rebuild the nested RGBWavesData through its CREATOR.
        mRGBWaves = in.readParcelable(RGBWavesData.class.getClassLoader());
        mTimes = in.createLongArray();
        mUserMotion = in.createIntArray();
        mSignalQuality = in.createIntArray();
        mStartOffset = in.readInt();
        flagSet = in.readByte() == 1;
        mDuration = in.readInt();
    }

    public static final Creator<RecordedMeasurementData> CREATOR = new Creator<RecordedMeasurementData>() {
        @Override
        public RecordedMeasurementData createFromParcel(Parcel in) {
            return new RecordedMeasurementData(in);
        }

        @Override
        public RecordedMeasurementData[] newArray(int size) {
            return new RecordedMeasurementData[size];
        }
    };

    // endregion
}
