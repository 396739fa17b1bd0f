/*
 * Holds red, green and blue wave samples as primitive int arrays, filled from boxed lists and
 * carried through Gson under the redWave, greenWave and blueWave keys or through an Android
 * Parcel.
 */
package de.fendazo.sharedbase.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class RGBWavesData implements Parcelable {

    /**
     * Starts as an empty array so a fresh instance reports zero samples until copyFromLists runs.
     */
    @SerializedName("redWave")
    int[] mRed = new int[]{};

    @SerializedName("greenWave")
    int[] mGreen = new int[]{};

    @SerializedName("blueWave")
    int[] mBlue = new int[]{};

    public RGBWavesData() {
    }

    /**
     * Each channel gets a new array sized to its own list and is unboxed element by element, so
     * the three lengths follow the lists and may differ.
     */
    void copyFromLists(ArrayList<Integer> redWaves,
                       ArrayList<Integer> greenWaves,
                       ArrayList<Integer> blueWaves) {
        mRed = new int[redWaves.size()];
        mGreen = new int[greenWaves.size()];
        mBlue = new int[blueWaves.size()];

        for (int i = 0; i < mRed.length; i++) {
            mRed[i] = redWaves.get(i);
        }

        for (int i = 0; i < mGreen.length; i++) {
            mGreen[i] = greenWaves.get(i);
        }

        for (int i = 0; i < mBlue.length; i++) {
            mBlue[i] = blueWaves.get(i);
        }
    }

    // Parcelable part below

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the arrays back in this same red, green, blue order.
        dest.writeIntArray(mRed);
        dest.writeIntArray(mGreen);
        dest.writeIntArray(mBlue);
    }

    protected RGBWavesData(Parcel in) {
        mRed = in.createIntArray();
        mGreen = in.createIntArray();
        mBlue = in.createIntArray();
    }

    public static final Creator<RGBWavesData> CREATOR = new Creator<RGBWavesData>() {
        @Override
        public RGBWavesData createFromParcel(Parcel in) {
            return new RGBWavesData(in);
        }

        @Override
        public RGBWavesData[] newArray(int size) {
            return new RGBWavesData[size];
        }
    };
}
