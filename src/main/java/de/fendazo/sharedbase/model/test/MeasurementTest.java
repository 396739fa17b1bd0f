package de.fendazo.sharedbase.model.test;

import com.google.gson.annotations.SerializedName;

import de.fendazo.sharedbase.model.RecordedMeasurementData;

/**
 * A recorded measurement loaded from a test json file, replayed instead of the camera signal.
 */
public class MeasurementTest {

    @SerializedName("measurementData")
    public RecordedMeasurementData mMeasurementData;
}
