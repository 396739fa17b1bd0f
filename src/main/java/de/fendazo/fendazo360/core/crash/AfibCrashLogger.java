/*
 * Sends a crash to Firebase Crashlytics: its message, details, device description and operating
 * system become custom keys, then its exception is recorded.
 */
package de.fendazo.fendazo360.core.crash;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import de.fendazo.fendazo360.core.network.interceptors.HeaderInterceptor;
import de.fendazo.sharedbase.crash.Crash;
import de.fendazo.sharedbase.crash.CrashLogger;

public class AfibCrashLogger extends CrashLogger {

    @Override
    public void logCrash(Crash crash) {
        final FirebaseCrashlytics fendazoCrashLogger = FirebaseCrashlytics.getInstance();
        fendazoCrashLogger.setCustomKey("class_log_tag", crash.getMessage());
        fendazoCrashLogger.setCustomKey("crash_info", crash.getDetails());
        fendazoCrashLogger.setCustomKey("device_type", HeaderInterceptor.getDeviceDescription());
        fendazoCrashLogger.setCustomKey("os", HeaderInterceptor.getOperatingSystem());
        // Recorded last so that the custom keys set above are already attached to this report.
        fendazoCrashLogger.recordException(crash.getException());
    }
}
