package de.fendazo.sharedbase.model;

/**
 * Lists the seven focus modes, from AUTO and FIXED to MACRO and INFINITY.
 */
public enum EFocusMode {
    AUTO,
    CONTINUOUS_PICTURE,
    CONTINUOUS_VIDEO,
    EDOF,
    FIXED,
    MACRO,
    INFINITY
}
