/*
 * Waits, as a global layout listener, until the activity's root view has a non-zero size. It then
 * unregisters itself, blurs the view through BlurBuilder and passes the bitmap to the listener.
 * Both fields must be set before it is registered.
 */
package de.fendazo.sharedui.utils.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.AppCompatActivity;

import de.fendazo.sharedbase.utils.BlurBuilder;

class BlurUtilClosure implements ViewTreeObserver.OnGlobalLayoutListener{

    AppCompatActivity activity;
    IBlurOperationFinishedListener listener;

    @Override
    public void onGlobalLayout() {

        View v = activity.findViewById(android.R.id.content).getRootView();
        // Wait until the root view has been laid out before blurring it.
        if (v.getWidth() > 0 && v.getHeight() > 0) {
            // Removing the listener before blurring means the blur runs only once.
            v.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // The local copy keeps the null check and the call on the same reference.
            IBlurOperationFinishedListener listener = this.listener;
            if (listener != null) {
                Bitmap b = BlurBuilder.blur(v);
                listener.onBlurred(b);
            }
        }
    }
}
