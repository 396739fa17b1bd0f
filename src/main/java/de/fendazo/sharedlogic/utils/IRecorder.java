/*
 * Callback contract through which a timer reports progress, each tick's remaining time and
 * completion.
 */
package de.fendazo.sharedlogic.utils;

public interface IRecorder
{
    void setProgress(int percentage);
    boolean advance(long millisUntilFinished);
    void setFinished(boolean success);
}
