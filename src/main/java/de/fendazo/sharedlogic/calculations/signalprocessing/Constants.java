/*
 * Declares an empty class with no fields or methods.
 */
package de.fendazo.sharedlogic.calculations.signalprocessing;

public class Constants {
}
