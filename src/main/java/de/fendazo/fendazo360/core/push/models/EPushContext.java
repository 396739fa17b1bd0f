/*
 * Maps push-context key strings to enum constants. The static block gives each constant its key,
 * and getValueByKey looks up a constant from a key.
 */
package de.fendazo.fendazo360.core.push.models;

public enum  EPushContext {

    REPORT_ANALYZED,
    THREE_WEEK_REMINDER,
    DOSSIER_GENERATED,
    USER;

    private String mKey;

    static {
        REPORT_ANALYZED.mKey = "onReportAnalyzed";
        THREE_WEEK_REMINDER.mKey = "onThreeWeekReminder";
        DOSSIER_GENERATED.mKey = "onDossierGenerated";
        USER.mKey = "onUserPush";
    }

    /**
     * Checks every constant in declaration order and returns null when no key matches, including
     * when aKey is null.
     */
    public static EPushContext getValueByKey(final String aKey) {
        for (EPushContext context: EPushContext.values()) {
            if (context.mKey.equals(aKey)) {
                return context;
            }
        }
        return null;
    }
}
