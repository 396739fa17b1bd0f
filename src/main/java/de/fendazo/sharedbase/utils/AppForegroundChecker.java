package de.fendazo.sharedbase.utils;

import android.app.ActivityManager;

public final class AppForegroundChecker {

    private AppForegroundChecker() {
    }

    public static boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
    }
}
