/*
 * Lists the app modes; property values must match these names exactly, including case.
 */
package de.fendazo.fendazo360.core.utils;

public enum EAppMode {
    TEST, STAGING, LIVE
}
