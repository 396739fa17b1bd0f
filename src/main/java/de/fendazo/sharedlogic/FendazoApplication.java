package de.fendazo.sharedlogic;

import android.app.Application;
import android.content.Context;

import de.fendazo.sharedbase.utils.Typefaces;
import de.fendazo.sharedbase.utils.Utils;

/**
 * Provide static access to the application's context.
 */
public class FendazoApplication extends Application {
    /**
     * Holds the application's context.
     */
    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    public static Context getAppContext() {
        return mContext;
    }

    /**
     * Returns the context information string built from the application's context.
     *
     * @see Utils#getContextInfo(Context)
     */
    public static String getContextInfo() {
        return Utils.getContextInfo(mContext);
    }

    /**
     * Store the passed context as the application's context.
     *
     * @param context Context to be stored.
     */
    public static void setContext(Context context) {
        if (mContext != null) {
            throw new RuntimeException("Setting the context is only allowed once");
        }
        mContext = context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setContext(getApplicationContext());
        Typefaces.initialize(this);
    }

}
