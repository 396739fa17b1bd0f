package de.fendazo.fendazo360.core.upgrade;

import de.fendazo.fendazo360.modules.report.models.EAppVersion;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Provides an easy access to a version of the app with
 * a comparator
 */
public class AppVersion implements Comparable<AppVersion> {

    private final static String TAG = AppVersion.class.getSimpleName();

    public final static AppVersion DEFAULT_VERSION = new AppVersion(1, 4, 0);

    private final static Pattern FULL_VERSION_PATTERN = Pattern.compile("\\d+.\\d+.\\d+");
    private final static Pattern MAJOR_MINOR_PATTERN = Pattern.compile("\\d+.\\d+");
    private final static Pattern MAJOR_PATTERN = Pattern.compile("\\d+");

    private int major = 0;
    private int minor = 0;
    private int patch = 0;

    public AppVersion(String version) {
        if (version != null) {
            this.parse(version);
        }
    }

    public AppVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    private void parse(String version) {

        if (this.parseMatch(version, FULL_VERSION_PATTERN)) {
            return;
        }

        if (this.parseMatch(version, MAJOR_MINOR_PATTERN)) {
            return;
        }

        this.parseMatch(version, MAJOR_PATTERN);
    }

    private boolean parseMatch(String version, Pattern pattern) {

        Matcher matcher = pattern.matcher(version);

        if (matcher.find()) {

            String versionNumberString = matcher.group();
            String[] versionNumberComponents = versionNumberString.split("\\.");

            if (versionNumberComponents.length > 0) {
                this.major = Integer.parseInt(versionNumberComponents[0]);
            }

            if (1 < versionNumberComponents.length) {
                this.minor = Integer.parseInt(versionNumberComponents[1]);
            }

            if (2 < versionNumberComponents.length) {
                this.patch = Integer.parseInt(versionNumberComponents[2]);
            }

            return true;

        } else {
            return false;
        }

    }

    /**
     * Returns the value 0 if the current version is equal to the passed version;
     * a value less than 0 if the current version is older than the passed version;
     * a value greater than 0 if the current version is newer than the passed version
     */
    @Override
    public int compareTo(AppVersion updateVersion) {

        if (this.major != updateVersion.major) {
            return this.major - updateVersion.major;
        }
        if (this.minor != updateVersion.minor) {
            return this.minor - updateVersion.minor;
        }
        if (this.patch != updateVersion.patch) {
            return this.patch - updateVersion.patch;
        }

        return 0;
    }

    /**
     * Converts the AppVersion to a EAppVersion
     */
    public EAppVersion toEAppVersion() {

        for (EAppVersion eAppVersion: EAppVersion.values()) {
            if( this.isEqualTo(eAppVersion.getAppVersion()) ) {
                return eAppVersion;
            }
        }

        return null;

    }

    /**
     * Returns the major number of the version
     */
    public int getMajor() {
        return major;
    }

    /**
     * Returns true if the versions are equal; otherwise false
     */
    public boolean isEqualTo(AppVersion updateVersion) {
        return (this.compareTo(updateVersion) == 0);
    }

    /**
     * Returns true if the target version is newer than the current one; otherwise false
     */
    public boolean isOlderThan(AppVersion updateVersion) {
        return (this.compareTo(updateVersion) < 0);
    }

    @Override
    public boolean equals(Object object) {

        if (object instanceof AppVersion) {
            return this.isEqualTo((AppVersion) object);
        }

        return false;
    }

    @Override
    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }

}
