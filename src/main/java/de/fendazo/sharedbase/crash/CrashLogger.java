/*
 * Extension point that receives each Crash CrashFactory forwards; subclasses decide where it goes.
 */
package de.fendazo.sharedbase.crash;

public abstract class CrashLogger {
    public abstract void logCrash(Crash crash);
}
