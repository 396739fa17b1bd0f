package de.fendazo.sharedbase.model;

import com.google.gson.annotations.SerializedName;

public class DeviceOptions {

    @SerializedName("useCamera1")
    private boolean mUseCamera1;
    @SerializedName("useCamera2")
    private boolean mUseCamera2;
    @SerializedName("try30FPS")
    private boolean mUse30Fps;
    @SerializedName("useSmallFrame")
    private boolean mSmallFrame;
    @SerializedName("useROIOnWholeFrame")
    private boolean mWholeFrame;
    @SerializedName("useOnlyRedChannel")
    private boolean mUseRedChannel;
    @SerializedName("useOnlyGreenChannel")
    private boolean mUseGreenChannel;
    @SerializedName("useOnlyBlueChannel")
    private boolean mUseBlueChannel;
    @SerializedName("useAllChannels")
    private boolean mUseAllChannels;
    @SerializedName("useROIOnLeftSide")
    private boolean mUseLeftFlash;
    @SerializedName("useROIOnTopSide")
    private boolean mUseTopFlash;
    @SerializedName("useROIOnRightSide")
    private boolean mUseRightFlash;
    @SerializedName("useROIOnBottomSide")
    private boolean mUseBottomFlash;
    @SerializedName("exposureCompensation")
    private float mLightCompensation;
    @SerializedName("whiteBalanceMode")
    private EAwbMode mAwbMode;
    @SerializedName("focusMode")
    private EFocusMode mFocusMode;
    @SerializedName("useAccelerometer")
    private boolean mUseAccelerometer;
    @SerializedName("useGyroscope")
    private boolean mUseGyroscope;
    @SerializedName("sensorUpdateInterval")
    private int mSensorUpdateInterval;
    @SerializedName("sensorValueFactor")
    private int mSensorValueFactor;

    public DeviceOptions() {
        mUseCamera1 = true;
        mUseCamera2 = false;
        mUse30Fps = true;
        mSmallFrame = true;
        mWholeFrame = true;
        mUseRedChannel = true;
        mUseGreenChannel = false;
        mUseBlueChannel = false;
        mUseAllChannels = false;
        mUseLeftFlash = false;
        mUseTopFlash = true;
        mUseRightFlash = false;
        mUseBottomFlash = false;
        mLightCompensation = 0;
        mAwbMode = EAwbMode.AUTO;
        mFocusMode = EFocusMode.AUTO;
        mUseAccelerometer = true;
        mUseGyroscope = false;
        mSensorUpdateInterval = 1;
        mSensorValueFactor = 1000;
    }

    private void setUseCamera1(boolean useCamera1) {
        mUseCamera1 = useCamera1;
    }

    private void setUseCamera2(boolean useCamera2) {
        mUseCamera2 = useCamera2;
    }

    public static DeviceOptions createDefault() {
        DeviceOptions deviceOptions = new DeviceOptions();
        deviceOptions.setUseCamera1(true);
        deviceOptions.setUseCamera2(false);
        deviceOptions.setUse30Fps(true);
        deviceOptions.setSmallFrame(true);
        deviceOptions.setWholeFrame(true);
        deviceOptions.setUseRedChannel(true);
        deviceOptions.setUseGreenChannel(true);
        deviceOptions.setUseBlueChannel(false);
        deviceOptions.setUseAllChannels(false);
        deviceOptions.setUseLeftFlash(false);
        deviceOptions.setUseRightFlash(false);
        deviceOptions.setUseTopFlash(false);
        deviceOptions.setUseBottomFlash(true);
        deviceOptions.setLightCompensation(0);
        deviceOptions.setAwbMode(EAwbMode.INCANDESCENT);
        deviceOptions.setFocusMode(EFocusMode.AUTO);
        deviceOptions.setUseAccelerometer(true);
        deviceOptions.setUseGyroscope(false);
        deviceOptions.setSensorUpdateInterval(1);
        deviceOptions.setSensorValueFactor(1000);
        return deviceOptions;
    }

    public void setUseAllChannels(boolean useAllChannels) {
        mUseAllChannels = useAllChannels;
    }

    public void setUseBlueChannel(boolean useBlueChannel) {
        mUseBlueChannel = useBlueChannel;
    }

    public void setUseBottomFlash(boolean useBottomFlash) {
        mUseBottomFlash = useBottomFlash;
    }

    public void setUseGreenChannel(boolean useGreenChannel) {
        mUseGreenChannel = useGreenChannel;
    }

    public void setUseGyroscope(boolean useGyroscope) {
        mUseGyroscope = useGyroscope;
    }

    public void setUseLeftFlash(boolean useLeftFlash) {
        mUseLeftFlash = useLeftFlash;
    }

    public void setUseRedChannel(boolean useRedChannel) {
        mUseRedChannel = useRedChannel;
    }

    public void setUseRightFlash(boolean useRightFlash) {
        mUseRightFlash = useRightFlash;
    }

    public void setUseTopFlash(boolean useTopFlash) {
        mUseTopFlash = useTopFlash;
    }

    public void setWholeFrame(boolean wholeFrame) {
        mWholeFrame = wholeFrame;
    }

    /**
     * Gets the white balance mode.
     *
     * @return the white balance mode.
     */
    public EAwbMode getAwbMode() {
        return mAwbMode;
    }

    /**
     * Gets the focus mode.
     *
     * @return the focus mode.
     */
    public EFocusMode getFocusMode() {
        return mFocusMode;
    }

    /**
     * Gets the light compensation.
     *
     * @return the light compensation.
     */
    public float getLightCompensation() {
        return mLightCompensation;
    }

    /**
     * Gets the update interval of the device sensors.
     *
     * @return the update interval.
     */
    public int getSensorUpdateInterval() {
        return mSensorUpdateInterval;
    }

    /**
     * Gets the factor that is used for the device sensor values.
     *
     * @return the factor
     */
    public int getSensorValueFactor() {
        return mSensorValueFactor;
    }

    /**
     * Gets if the small frame should be used.
     *
     * @return true when it should be used, otherwise false.
     */
    public boolean isSmallFrame() {
        return mSmallFrame;
    }

    /**
     * Gets if a 30 FPS stream should be tried.
     *
     * @return true when 30 FPS are tried, otherwise false.
     */
    public boolean isUse30Fps() {
        return mUse30Fps;
    }

    /**
     * Gets if accelerometer should be used from device sensors.
     *
     * @return true when accelerometer sensor values are needed, otherwise false.
     */
    public boolean isUseAccelerometer() {
        return mUseAccelerometer;
    }

    /**
     * Gets if only the blue channel is used.
     *
     * @return true when blue channel is used, otherwise false.
     */
    public boolean isUseBlueChannel() {
        return mUseBlueChannel;
    }

    /**
     * Gets if the first camera of the device should be used.
     *
     * @return true when first camera is used, otherwise false.
     */
    public boolean isUseCamera1() {
        return mUseCamera1;
    }

    /**
     * Gets if only the green channel is used.
     *
     * @return true when green channel is used, otherwise false.
     */
    public boolean isUseGreenChannel() {
        return mUseGreenChannel;
    }

    /**
     * Gets if gyroscope should be used from device sensors.
     *
     * @return true when gyroscope sensor values are needed, otherwise false.
     */
    public boolean isUseGyroscope() {
        return mUseGyroscope;
    }

    /**
     * Gets if the region of interest on the left side should be used.
     *
     * @return true when the left side is used, otherwise false.
     */
    public boolean isUseLeftFlash() {
        return mUseLeftFlash;
    }

    /**
     * Gets if only the red channel is used.
     *
     * @return true when red channel is used, otherwise false.
     */
    public boolean isUseRedChannel() {
        return mUseRedChannel;
    }

    /**
     * Gets if the region of interest on the right side should be used.
     *
     * @return true when the right side is used, otherwise false.
     */
    public boolean isUseRightFlash() {
        return mUseRightFlash;
    }

    /**
     * Gets if the region of interest on the top side should be used.
     *
     * @return true when the top side is used, otherwise false.
     */
    public boolean isUseTopFlash() {
        return mUseTopFlash;
    }

    /**
     * Gets if the region of interest should span the whole frame.
     *
     * @return true when whole frame should be used, otherwise false.
     */
    public boolean isWholeFrame() {
        return mWholeFrame;
    }

    /**
     * Sets the white balance mode.
     *
     * @param awbMode the mode to set.
     */
    public void setAwbMode(EAwbMode awbMode) {
        mAwbMode = awbMode;
    }

    /**
     * Sets the focus mode.
     *
     * @param focusMode the mode to set.
     */
    public void setFocusMode(EFocusMode focusMode) {
        mFocusMode = focusMode;
    }

    /**
     * Sets light compensation to configure.
     *
     * @param compensation the exposure compensation to set.
     */
    public void setLightCompensation(float compensation) {
        mLightCompensation = compensation;
    }

    /**
     * Sets the update interval of the device sensors.
     *
     * @param updateInterval the update interval to set.
     */
    public void setSensorUpdateInterval(int updateInterval) {
        mSensorUpdateInterval = updateInterval;
    }

    /**
     * Sets the factor that should be used for the device sensor values.
     *
     * @param valueFactor the factor to set.
     */
    public void setSensorValueFactor(int valueFactor) {
        mSensorValueFactor = valueFactor;
    }

    /**
     * Sets if the small frame should be used.
     *
     * @param smallFrame true when it should be used, otherwise false.
     */
    public void setSmallFrame(boolean smallFrame) {
        mSmallFrame = smallFrame;
    }

    /**
     * Sets if a 30 FPS stream should be tried.
     *
     * @param use30Fps true to try 30 FPS, otherwise false.
     */
    public void setUse30Fps(boolean use30Fps) {
        mUse30Fps = use30Fps;
    }

    /**
     * Sets if accelerometer should be used.
     *
     * @param useAccelerometer set to true to use accelerometer, otherwise false.
     */
    public void setUseAccelerometer(boolean useAccelerometer) {
        mUseAccelerometer = useAccelerometer;
    }
}
