package de.fendazo.fendazo360.modules.disturber.models;

/**
 * List of places in the application from which a disturber can be requested.
 * Each possible situation in which a disturber can be requested is defined in this enumeration.
 *
 * Enumeration value is also an identifier for showing this disturber on different situations in app.
 * Its string form is used as preference key to associate a count with the calling place.
 */
public enum DisturberCallType
{
    /**
     * After new measurement is stored, to analyze it
     */
    ANALYZE_AFTER_MEASUREMENT(DisturberType.ANALYZE_DISTURBER, 5, LimitStrategy.SHOW_EVERY_X_TIMES),

    /**
     * Before displaying the report measurement list
     * - Show Disturber every 5th time
     */
    ANALYZE_BEFORE_REPORT_LIST(DisturberType.ANALYZE_DISTURBER, 5, LimitStrategy.SHOW_EVERY_X_TIMES),

    /**
     * After login, in the session settings
     */
    ANALYZE_AFTER_LOGIN_SETTINGS(DisturberType.ANALYZE_DISTURBER, 1, LimitStrategy.SHOW_EVERY_X_TIMES),

    /**
     * Displayed when the user requests the analyze info
     */
    ANALYZE_INFO(DisturberType.ANALYZE_DISTURBER, 1, LimitStrategy.SHOW_ALWAYS),

    /**
     * After login, in the session settings
     */
    DOSSIER_AFTER_LOGIN_SETTINGS(DisturberType.DOSSIER_DISTURBER, 1, LimitStrategy.SHOW_EVERY_X_TIMES),

    /**
     * Before displaying the report measurement list
     * - Show Disturber every 15th time
     */
    DOSSIER_BEFORE_REPORT_LIST(DisturberType.DOSSIER_DISTURBER, 15, LimitStrategy.SHOW_EVERY_X_TIMES),

    /**
     * Before displaying the report measurement list, when a dossier is possible
     * - Shown only once
     */
    DOSSIER_BEFORE_REPORT_LIST_WHEN_DOSSIER_POSSIBLE(DisturberType.DOSSIER_DISTURBER, 1, LimitStrategy.SHOW_MAX_X_TIMES),

    /**
     * Displayed when the user requests the dossier info
     */
    DOSSIER_INFO(DisturberType.DOSSIER_INFO_DISTURBER, 1, LimitStrategy.SHOW_ALWAYS),

    /**
     * - Shown after app start
     * - Shown only once
     */
    INSTALLATION_NOTE_AFTER_APP_START(DisturberType.INSTALLATION_NOTE_DISTURBER, 1, LimitStrategy.SHOW_MAX_X_TIMES);

    private String PREF_PREFIX_COUNT_OF = "de.fendazo.fendazo360.disturber.DisturberManager.PREF_PREFIX_COUNT_OF_";
    private DisturberType mDisturberType;
    private int mLimit;
    private LimitStrategy mLimitStrategy;

    DisturberCallType(DisturberType disturberType, int limit, LimitStrategy limitStrategy) {
        this.mDisturberType = disturberType;
        this.mLimit = limit;
        this.mLimitStrategy = limitStrategy;
    }

    public DisturberType getDisturberType() {
        return mDisturberType;
    }

    public int getLimit() {
        return mLimit;
    }

    public LimitStrategy getLimitStrategy() {
        return mLimitStrategy;
    }

    @Override
    public String toString()
    {
        switch (this)
        {
            case ANALYZE_BEFORE_REPORT_LIST:
                return "prefAnalyzeDisturberCount";

            case ANALYZE_AFTER_MEASUREMENT:
                return PREF_PREFIX_COUNT_OF + "ANALYZE_AFTER_MEASUREMENT";
            case ANALYZE_AFTER_LOGIN_SETTINGS:
                return PREF_PREFIX_COUNT_OF + "ANALYZE_AFTER_LOGIN_SETTINGS";
            case ANALYZE_INFO:
                return PREF_PREFIX_COUNT_OF + "ANALYZE_INFO";
            case DOSSIER_AFTER_LOGIN_SETTINGS:
                return PREF_PREFIX_COUNT_OF + "DOSSIER_AFTER_LOGIN_SETTINGS";
            case DOSSIER_BEFORE_REPORT_LIST:
                return PREF_PREFIX_COUNT_OF + "DOSSIER_BEFORE_REPORT_LIST";
            case DOSSIER_BEFORE_REPORT_LIST_WHEN_DOSSIER_POSSIBLE:
                return PREF_PREFIX_COUNT_OF + "DOSSIER_BEFORE_REPORT_LIST_WHEN_DOSSIER_POSSIBLE";
            case DOSSIER_INFO:
                return PREF_PREFIX_COUNT_OF + "DOSSIER_INFO";
            case INSTALLATION_NOTE_AFTER_APP_START:
                return PREF_PREFIX_COUNT_OF + "INSTALLATION_NOTE_AFTER_APP_START";
            default:
                throw new IllegalArgumentException();
        }
    }
}
