/*
 * Enumerates app releases and ties each constant to its dotted version string, which
 * getVersionString returns as is and getAppVersion wraps in a new AppVersion. The strings are
 * assigned in a static initializer that runs after all constants are created, so only constants
 * listed there get a version.
 */
package de.fendazo.fendazo360.modules.report.models;

import androidx.annotation.Nullable;

import de.fendazo.fendazo360.core.upgrade.AppVersion;

public enum EAppVersion {
    V1_3, V1_4, V1_4_1, V1_4_2, V1_5,
    V1_6, V1_6_2, V1_6_3, V1_6_4, V1_6_5, V1_6_6, V1_6_7, V1_6_8,
    V1_6_9, V1_6_10, V1_6_11, V1_6_12, V1_6_13, V1_6_14, V1_6_15, V1_6_16, V1_6_17, V1_7_0, V1_7_1,
    V1_8_0;

    /**
     * Written only by the static block; a constant added without an entry there keeps null.
     */
    private String mVersion;

    static {
        V1_3.mVersion = "1.3";
        V1_4.mVersion = "1.4";
        V1_4_1.mVersion = "1.4.1";
        V1_4_2.mVersion = "1.4.2";
        V1_5.mVersion = "1.5";
        V1_6.mVersion = "1.6";
        V1_6_2.mVersion = "1.6.2";
        V1_6_3.mVersion = "1.6.3";
        V1_6_4.mVersion = "1.6.4";
        V1_6_5.mVersion = "1.6.5";
        V1_6_6.mVersion = "1.6.6";
        V1_6_7.mVersion = "1.6.7";
        V1_6_8.mVersion = "1.6.8";
        V1_6_9.mVersion = "1.6.9";
        V1_6_10.mVersion = "1.6.10";
        V1_6_11.mVersion = "1.6.11";
        V1_6_12.mVersion = "1.6.12";
        V1_6_13.mVersion = "1.6.13";
        V1_6_14.mVersion = "1.6.14";
        V1_6_15.mVersion = "1.6.15";
        V1_6_16.mVersion = "1.6.16";
        V1_6_17.mVersion = "1.6.17";
        V1_7_0.mVersion = "1.7.0";
        V1_7_1.mVersion = "1.7.1";
        V1_8_0.mVersion = "1.8.0";
    }

    /**
     * Returns null when mVersion was never assigned; otherwise each call builds a fresh
     * AppVersion, so V1_6_10 yields one built from "1.6.10".
     */
    @Nullable
    public AppVersion getAppVersion() {
        if (mVersion == null) {
            return null;
        } else {
            return new AppVersion(mVersion);
        }
    }

    /**
     * Can return null in the same case where getAppVersion does.
     */
    public String getVersionString() {
        return mVersion;
    }

}
