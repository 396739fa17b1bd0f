/*
 * Common abstract parent that makes push notification models Parcelable.
 */
package de.fendazo.fendazo360.core.push.models;

import android.os.Parcelable;

public abstract class BaseNotification implements Parcelable {

    private static final String TAG = BaseNotification.class.getSimpleName();
}
