/*
 * Three plain constants naming limit strategies, with no fields or logic attached.
 */
package de.fendazo.fendazo360.modules.disturber.models;

public enum LimitStrategy {
    SHOW_EVERY_X_TIMES, SHOW_MAX_X_TIMES, SHOW_ALWAYS
}
