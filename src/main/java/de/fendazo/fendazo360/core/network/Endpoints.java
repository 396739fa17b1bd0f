/*
 * Holds the server URLs the app calls, each built by appending a path to baseUrl; some contain
 * brace placeholders that callers must replace before a request is made.
 */
package de.fendazo.fendazo360.core.network;

public class Endpoints {

    /**
     * Reassigning this at runtime does not change the final URLs below, which were concatenated
     * once when the class was initialized.
     */
    public static String baseUrl = "https://api.examplecorp.example/";

    public static final String contentDevicesUrl = baseUrl + "static/app/b2c/content/devices";

    public static final String youtubeHeartbeatsUrl = baseUrl + "heartbeats/misc/youtube/";

    public static final String registerUrl = baseUrl + "app/beats/register/";

    public static final String passwordResetUrl = baseUrl + "heartbeats/password/reset";

    public static final String appSettingsUrl = baseUrl + "app/beats/settings/{userId}/{accessToken}";

    public static final String telecareDisclaimerUrl = baseUrl + "heartbeats/misc/telecare-disclaimer/{VERSION}/";
    /**
     * Appends the language code after the {VERSION}/ segment, so the version placeholder still
     * needs replacing.
     */
    public static final String telecareDisclaimerGermanUrl = telecareDisclaimerUrl + "de";
    public static final String telecareDisclaimerEnglishUrl = telecareDisclaimerUrl + "en";

}
