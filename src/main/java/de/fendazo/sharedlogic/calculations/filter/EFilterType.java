/*
 * Names the filter kinds: a simple IIR and a second-order section.
 */
package de.fendazo.sharedlogic.calculations.filter;

public enum EFilterType {
    SIMPLE_IIR,
    SECOND_ORDER_SECTION,
}
