/*
 * Process-wide FIFO buffer of push messages, filled by PushProcessor.handleIntentPushMessage and
 * drained by callers using hasMessages and dequeue.
 */
package de.fendazo.fendazo360.core.push;

import de.fendazo.fendazo360.core.push.models.IPushMessage;

import java.util.ArrayDeque;

public class PushMessageQueue {

    private ArrayDeque<IPushMessage> messages;
    private static PushMessageQueue instance;

    private PushMessageQueue() {

        messages = new ArrayDeque<>();
    }

    public static PushMessageQueue getInstance() {

        if (instance == null) {

            instance = new PushMessageQueue();
        }

        return instance;
    }

    public void enqueue(IPushMessage message) {

        // ArrayDeque rejects null elements, so enqueueing null throws a NullPointerException.
        messages.add(message);
    }

    public IPushMessage dequeue() {

        // poll returns null instead of throwing when the queue is empty.
        return messages.poll();
    }

    public boolean hasMessages() {

        return !messages.isEmpty();
    }
}
