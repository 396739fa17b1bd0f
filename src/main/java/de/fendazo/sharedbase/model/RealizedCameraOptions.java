package de.fendazo.sharedbase.model;

import com.google.gson.annotations.SerializedName;

/**
 * Container for save the finale values for camera parameters
 * requested during the measurement.
 */
public class RealizedCameraOptions {

    /**
     * Width of frame.
     */
    @SerializedName("frameWidth")
    private int mFrameWidth;

    /**
     * Height of frame.
     */
    @SerializedName("frameHeight")
    private int mFrameHeight;

    /**
     * Width of the ROI, region of interest inside the frame.
     */
    @SerializedName("frameWidthROI")
    private int mROIWidth;

    /**
     * Height of the ROI, region of interest inside the frame.
     */
    @SerializedName("frameHeightROI")
    private int mROIHeight;

    /**
     * Minimum of frame per second.
     */
    @SerializedName("minFPS")
    private int mMinFPS;

    /**
     * Maximum of frame per second.
     */
    @SerializedName("maxFPS")
    private int mMaxFPS;

    /**
     * Light compensation.
     */
    @SerializedName("exposureCompensation")
    private float mLightCompensation;

    /**
     * AWB mode
     * @link EAwbMode
     */
    @SerializedName("whiteBalanceMode")
    private EAwbMode mAwbMode;

    /**
     * Focus mode.
     * @link EFocusMode
     */
    @SerializedName("focusMode")
    private EFocusMode mFocusMode;


    //region Setters

    public void setAwbMode(EAwbMode awbMode) {
        mAwbMode = awbMode;
    }

    public void setFocusMode(EFocusMode focusMode) {
        mFocusMode = focusMode;
    }

    public void setFrameHeight(int frameHeight) {
        mFrameHeight = frameHeight;
    }

    public void setFrameWidth(int frameWidth) {
        mFrameWidth = frameWidth;
    }

    public void setLightCompensation(float lightCompensation) {
        mLightCompensation = lightCompensation;
    }

    public void setMaxFPS(int maxFPS) {
        mMaxFPS = maxFPS;
    }

    public void setMinFPS(int minFPS) {
        mMinFPS = minFPS;
    }

    public void setROIHeight(int ROIHeight) {
        mROIHeight = ROIHeight;
    }

    public void setROIWidth(int ROIWidth) {
        mROIWidth = ROIWidth;
    }
    //endregion

    @Override
    public String toString() {
        return "RealizedCameraOptions{" +
                "mFrameWidth=" + mFrameWidth +
                ", mFrameHeight=" + mFrameHeight +
                ", mROIWidth=" + mROIWidth +
                ", mROIHeight=" + mROIHeight +
                ", mMinFPS=" + mMinFPS +
                ", mMaxFPS=" + mMaxFPS +
                ", mLightCompensation=" + mLightCompensation +
                ", mAwbMode=" + mAwbMode +
                ", mFocusMode=" + mFocusMode +
                '}';
    }
}
