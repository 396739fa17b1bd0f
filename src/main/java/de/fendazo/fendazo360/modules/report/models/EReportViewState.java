/*
 * Two report view states, declared in the order NOT_ANALYZED then ANALYZED.
 */
package de.fendazo.fendazo360.modules.report.models;

public enum EReportViewState {
    NOT_ANALYZED, ANALYZED;

}
