/*
 * Cannot be instantiated; the private constructor throws AssertionError even when it is reached
 * through reflection.
 */
package de.fendazo.sharedlogic.hardware;

public class ParamsUtils {

    private ParamsUtils() {
        throw new AssertionError();
    }
}
