package de.fendazo.sharedbase.utils;

import android.content.Context;
import android.content.res.Resources;

public final class Utils {

    private Utils() {
    }

    /**
     * Converts density independent pixels to pixels of the current display.
     */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Returns the path segment naming this app's files, e.g. "de.fendazo.heartbeats/".
     */
    public static String getContextInfo(Context context) {
        return context.getPackageName() + "/";
    }
}
