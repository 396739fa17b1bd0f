package de.fendazo.sharedlogic.utils.comparator;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * Compares two {@code Size}s based on their areas.
 */
public class CompareCamera1SizesByArea implements Comparator<Camera.Size> {

    @Override
    public int compare(Camera.Size lhs, Camera.Size rhs) {
        // We cast here to ensure the multiplications won't overflow
        return Long.signum((long) lhs.width * lhs.height - (long) rhs.width * rhs.height);
    }
}
