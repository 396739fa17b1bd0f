/*
 * Callback that receives the bitmap produced when a blur finishes.
 */
package de.fendazo.sharedui.utils.view;

import android.graphics.Bitmap;

public interface IBlurOperationFinishedListener {
    void onBlurred(Bitmap bmp);
}
