package de.fendazo.sharedbase.utils;

import android.content.Intent;

public final class IntentUtil {

    /** Content uri of a measurement test json, sent by the test tools. */
    public static final String EXTRA_JSON_CONTENT_URI = "extra_json_content_uri";

    private IntentUtil() {
    }

    public static boolean hasTestData(Intent intent) {
        return intent.hasExtra(EXTRA_JSON_CONTENT_URI);
    }

    public static boolean isMeasurementIntent(Intent intent) {
        return intent != null && hasTestData(intent);
    }
}
