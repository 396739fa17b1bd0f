package de.fendazo.fendazo360.modules.disturber;

import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType;
import de.fendazo.fendazo360.modules.disturber.models.LimitStrategy;
import de.fendazo.fendazo360.modules.disturber.storage.DisturberStorage;

/**
 * Decides when a disturber is due, from the count stored per call type and the call type's limit strategy:
 * SHOW_EVERY_X_TIMES counts the calls, SHOW_MAX_X_TIMES counts the times shown.
 */
public class DisturberManager {

    private static DisturberManager instance = null;

    public static DisturberManager getInstance() {
        if (instance == null)
            instance = new DisturberManager();
        return instance;
    }

    private int count(DisturberCallType callType) {
        return DisturberStorage.getInstance().getCount(callType, 0);
    }

    private void increment(DisturberCallType callType) {
        DisturberStorage.getInstance().setCount(callType, count(callType) + 1);
    }

    /** True when the disturber of this call type is due. */
    public boolean shouldDisturb(DisturberCallType callType) {
        switch (callType.getLimitStrategy()) {
            case SHOW_EVERY_X_TIMES:
                return count(callType) % callType.getLimit() == 0;
            case SHOW_MAX_X_TIMES:
                return count(callType) < callType.getLimit();
            default:
                return true;
        }
    }

    /** Counts a call from the place of this call type. */
    public void handleCall(DisturberCallType callType) {
        if (callType.getLimitStrategy() == LimitStrategy.SHOW_EVERY_X_TIMES) increment(callType);
    }

    /** Counts the disturber of this call type as shown. */
    public void onDisturberShown(DisturberCallType callType) {
        if (callType.getLimitStrategy() == LimitStrategy.SHOW_MAX_X_TIMES) increment(callType);
    }

    /** Makes the disturber of this call type due again. */
    public void scheduleCall(DisturberCallType callType) {
        DisturberStorage.getInstance().resetCount(callType);
    }

    /** Resets the counts of all call types. */
    public void reset() {
        for (DisturberCallType callType : DisturberCallType.values()) {
            scheduleCall(callType);
        }
    }
}
