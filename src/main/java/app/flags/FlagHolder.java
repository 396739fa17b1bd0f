/*
 * Declares a final class with no fields or methods, which cannot be subclassed.
 */
package app.flags;

public final class FlagHolder {
}
