/*
 * Handler that drives a RecordTimer by posting messages to itself. Each message measures how long
 * is left until the timer's deadline on the uptime clock. It then either finishes the timer or
 * ticks it and schedules the next message. All reads and writes of the timer's fields happen while
 * holding the timer's lock.
 */
package de.fendazo.sharedlogic.utils;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

class RecordTimerClosure extends Handler {
    RecordTimer recordTimer;

    @Override
    public void handleMessage(Message msg) {
        synchronized (recordTimer)
        {
            // Uses the uptime clock, matching sendMessageAtTime, so deadline and nextTick must be
            // in the same time base.
            final long millisLeft = recordTimer.deadline - SystemClock.uptimeMillis();
            if (millisLeft <= 0)
            {
                recordTimer.finish();
            }
            else
            {
                if (!recordTimer.tick(millisLeft))
                {
                    // A false result from the recorder's advance pushes the deadline back by one
                    // period, lengthening the countdown.
                    recordTimer.deadline += recordTimer.period;
                }

                // take into account the time spent in tick
                final long lastTickStart = SystemClock.uptimeMillis();

                // Advances at least once and skips any ticks missed while tick ran: with period
                // 1000, nextTick 5000 and the tick ending at 7300, nextTick becomes 8000.
                do
                {
                    recordTimer.nextTick += recordTimer.period;
                }
                while (lastTickStart > recordTimer.nextTick);

                // Schedules whichever comes first, so the last message arrives exactly at the
                // deadline and takes the finish branch.
                if (recordTimer.nextTick < recordTimer.deadline)
                {
                    Message msg2 = obtainMessage(1);
                    sendMessageAtTime(msg2, recordTimer.nextTick);

                }
                else
                {
                    Message msg2 = obtainMessage(1);
                    sendMessageAtTime(msg2, recordTimer.deadline);
                }
            }
        }
    }
}
