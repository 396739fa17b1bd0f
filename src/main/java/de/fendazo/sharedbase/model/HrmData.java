/*
 * Accumulates heart-rate measurement samples into parallel growable lists, one entry per addSample
 * call, plus optional per-index sub-sum RGB lists, a calibration duration and a start date; the
 * @SerializedName keys give the Gson field names. The constructor calls reset, which creates or
 * clears every list so all of them are non-null before the first sample. Getters hand out the live
 * lists, so a later reset empties any list a caller still holds, and RecordedMeasurementData
 * copies them into arrays when it takes a snapshot.
 */
package de.fendazo.sharedbase.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Container class, for storing HRM data. Improves access with its simple interface.
 *
 */
public class HrmData {

    private String name;

    /** red wave data **/
    @SerializedName("redWave")
    private ArrayList<Integer> mRedValues;

    /** green wave data **/
    @SerializedName("greenWave")
    private ArrayList<Integer> mGreenValues;

    /** blue wave data **/
    @SerializedName("blueWave")
    private ArrayList<Integer> mBlueValues;

    /** Timestamps of corresponding wave data **/
    @SerializedName("times")
    private ArrayList<Long> mTimestamps;

    /** User Motion data**/
    @SerializedName("userMotion")
    private ArrayList<Integer> mUserMotion;

    /** Signal Quality data**/
    @SerializedName("signalQuality")
    private ArrayList<Integer> mSignalQuality;

    /**
     * Keyed "subSum_0", "subSum_1" and so on by the sub-sum's array index; each value maps
     * "redWave", "greenWave" and "blueWave" to that index's list of channel values.
     */
    @SerializedName("rgbSubWave")
    private HashMap<String, HashMap<String, ArrayList<Integer>>> mRgbSubWaves;

    /** Duration of the calibration wave data **/
    @SerializedName("startOffset")
    private int mCalibrationDuration;

    /** Timestamp of corresponding start date **/

    @SerializedName("startTime")
    private Date mStartDate;

    public HrmData(String name) {
        this.name = name;
        reset();
    }

    /**
     * Appends one value per channel; a null sample adds nothing, so the colour lists can end up
     * shorter than the timestamp list.
     */
    private void addRgbSample(@Nullable RgbSums rgbSum) {
        if (rgbSum == null) return;

        mRedValues.add(rgbSum.getMRed());
        mGreenValues.add(rgbSum.getMGreen());
        mBlueValues.add(rgbSum.getMBlue());
    }

    /**
     * Example: a first call with two sub-sums creates "subSum_0" and "subSum_1", each holding
     * three one-element lists; a later call with only one sub-sum grows just "subSum_0".
     */
    private void addSubSums(@Nullable RgbSums[] subSums) {
        if (subSums == null) return;

        RgbSums rgbSums;

        for (int i = 0; i < subSums.length; i++) {
            rgbSums = subSums[i];
            String subSumKey = "subSum_" + i;
            HashMap<String, ArrayList<Integer>> rgbWave = mRgbSubWaves.get(subSumKey);
            if(rgbWave == null) {
                rgbWave = new HashMap<>();
                rgbWave.put("redWave", new ArrayList<Integer>());
                rgbWave.put("greenWave", new ArrayList<Integer>());
                rgbWave.put("blueWave", new ArrayList<Integer>());
                mRgbSubWaves.put(subSumKey, rgbWave);
            }

            ArrayList<Integer> red = rgbWave.get("redWave");
            ArrayList<Integer> green = rgbWave.get("greenWave");
            ArrayList<Integer> blue = rgbWave.get("blueWave");

            red.add(rgbSums.getMRed());
            green.add(rgbSums.getMGreen());
            blue.add(rgbSums.getMBlue());
        }
    }

    /**
     * Returns the cleared input, or a new empty list when the field is still null, as on the first
     * reset run from the constructor.
     */
    private <T> ArrayList<T> reuseList(ArrayList<T> list) {
        if (list != null) {
            list.clear();
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Timestamp, motion and quality are always appended together, while the RGB and sub-sum values
     * are skipped when their argument is null.
     */
    public void addSample(long timestamp, int userMotion, int signalQuality, @Nullable RgbSums rgbSums, @Nullable RgbSums[] rgbSubSums) {
        mTimestamps.add(timestamp);
        mUserMotion.add(userMotion);
        mSignalQuality.add(signalQuality);
        addRgbSample(rgbSums);
        addSubSums(rgbSubSums);
    }

    public ArrayList<Integer> getBlueValues() {
        return mBlueValues;
    }

    public int getCalibrationDuration() {
        return mCalibrationDuration;
    }

    public ArrayList<Integer> getGreenValues() {
        return mGreenValues;
    }

    public ArrayList<Integer> getRedValues() {
        return mRedValues;
    }

    public ArrayList<Integer> getSignalQuality() {
        return mSignalQuality;
    }

    public Date getStartDate() {
        return mStartDate;
    }

    public ArrayList<Long> getTimestamps() {
        return mTimestamps;
    }

    public ArrayList<Integer> getUserMotion() {
        return mUserMotion;
    }

    /**
     * Accumulates across calls rather than replacing; only reset brings it back to zero.
     */
    public void addCalibrationDuration(int duration) {
        mCalibrationDuration += duration;
    }

    public void reset() {
        mRedValues = reuseList(mRedValues);
        mGreenValues = reuseList(mGreenValues);
        mBlueValues = reuseList(mBlueValues);
        mTimestamps = reuseList(mTimestamps);
        mUserMotion = reuseList(mUserMotion);
        mSignalQuality = reuseList(mSignalQuality);
        if (mRgbSubWaves != null) {
            mRgbSubWaves.clear();
        } else {
            mRgbSubWaves = new HashMap<>();
        }
        mCalibrationDuration = 0;
        mStartDate = null;
    }

    public void setStartDate(Date startDate) {
        mStartDate = startDate;
    }
}
