/*
 * Registers as a Firebase In-App Messaging programmatic contextual trigger listener and keeps the
 * RxJava FlowableEmitter given to its constructor.
 */
package app.inappmessaging;

import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers;

import io.reactivex.FlowableEmitter;

public final class ContextualTriggerListener implements ProgramaticContextualTriggers.Listener {

    /**
     * Set once in the constructor and public, so other code can reach the emitter directly.
     */
    public final FlowableEmitter emitter;

    public ContextualTriggerListener(FlowableEmitter emitter) {
        this.emitter = emitter;
    }
}
