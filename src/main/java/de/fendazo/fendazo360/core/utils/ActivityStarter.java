/*
 * Declares a class with no fields or methods.
 */
package de.fendazo.fendazo360.core.utils;

public class ActivityStarter {

}
