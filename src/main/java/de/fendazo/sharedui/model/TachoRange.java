/*
 * Declares an empty model class with no fields or methods.
 */
package de.fendazo.sharedui.model;

public class TachoRange {
}
