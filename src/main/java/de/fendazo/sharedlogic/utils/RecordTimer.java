/*
 * Turns a countdown's remaining milliseconds into recorder updates: tick reports the elapsed
 * percentage and the remaining time in whole seconds, and finish reports zero and marks the
 * recorder finished.
 */
package de.fendazo.sharedlogic.utils;

public class RecordTimer
{
    private long totalDuration;
    private IRecorder recorder;

    long deadline;
    long nextTick;
    long period;

    public RecordTimer(IRecorder recorder, long totalDuration)
    {
        this.recorder = recorder;
        this.totalDuration = totalDuration;
    }

    protected void finish()
    {
        recorder.advance(0);
        recorder.setFinished(true);
    }

    protected boolean tick(long millisUntilFinished)
    {
        long millisInFuture = totalDuration;
        int onTickInterval = 1000;

        // round up to the next full second
        long roundedMillis = ((millisUntilFinished + onTickInterval - 1) / onTickInterval) * onTickInterval;

        // Elapsed share as a truncated whole percent, e.g. a total of 10000 with 2500 left gives
        // 75.
        int percentage = (int) (((float)(millisInFuture - millisUntilFinished) / millisInFuture) * 100.0f);

        recorder.setProgress(percentage);

        // Passes the remaining time rounded up, so 2500 ms left becomes 3000.
        return recorder.advance(roundedMillis);
    }
}
