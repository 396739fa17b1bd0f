/*
 * Holds only a package-visible position counter that starts at zero.
 */
package de.fendazo.sharedlogic.calculations.filter;

public class WindowFunction {
    int position = 0;
}
