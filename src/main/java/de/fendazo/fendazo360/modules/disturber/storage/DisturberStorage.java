package de.fendazo.fendazo360.modules.disturber.storage;

import de.fendazo.fendazo360.modules.disturber.models.DisturberCallType;
import de.fendazo.sharedbase.storage.BaseStorage;
import de.fendazo.sharedlogic.FendazoApplication;

public class DisturberStorage extends BaseStorage {

    private static DisturberStorage instance = null;

    /**
     * Create a new instance.
     *
     */
    private DisturberStorage()
    {
        super(FendazoApplication.getContext(), "afib_disturber");
    }

    /**
     * @return
     *      a singleton instance
     */
    public static DisturberStorage getInstance() {
        if(instance==null)
            instance = new DisturberStorage();
        return instance;
    }

    /**
     * @return
     *      the disturber count
     */
    public int getCount(DisturberCallType disturberCallType, int defaultValue) {
        return getInstance().getInt(disturberCallType.toString(), defaultValue);
    }

    /**
     * Resets the disturber count
     */
    public void resetCount(DisturberCallType disturberCallType) {
        setCount(disturberCallType, 0);
    }

    /**
     * Set the count of the disturber that can be shown.
     * @param value
     */
    public void setCount(DisturberCallType disturberCallType, int value) {
        getInstance().putInt(disturberCallType.toString(), value);
    }

}
