package de.fendazo.sharedlogic.utils.comparator;

import android.util.Size;

import androidx.annotation.RequiresApi;

import java.util.Comparator;

/**
 * Compares two {@code Size}s based on their areas.
 */
@RequiresApi
public class CompareSizesByArea implements Comparator<Size> {

    @Override
    public int compare(Size lhs, Size rhs) {
        // We cast here to ensure the multiplications won't overflow
        return Long.signum((long) lhs.getWidth() * lhs.getHeight() - (long) rhs.getWidth() * rhs.getHeight());
    }

}
