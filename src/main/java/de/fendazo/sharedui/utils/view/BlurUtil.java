/*
 * Declares an empty utility class with no fields or methods.
 */
package de.fendazo.sharedui.utils.view;

public class BlurUtil {
}
