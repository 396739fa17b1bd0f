package de.fendazo.sharedbase.model;

/**
 * Lists AUTO and seven lighting presets as the allowed mode values.
 */
public enum EAwbMode {
    AUTO,
    CLOUDY_DAYLIGHT,
    DAYLIGHT,
    FLUORESCENT,
    INCANDESCENT,
    SHADE,
    TWILIGHT,
    WARM_FLUORESCENT
}
