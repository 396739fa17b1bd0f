/*
 * Wraps the root of the item_pdf_video_info layout; since no child is looked up, getRoot is the
 * binding's only content.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendazo.heartbeats.R;

public final class ItemPdfVideoInfoBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemPdfVideoInfoBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ItemPdfVideoInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout root itself, which bind needs; the
        // parent, when given, only supplies LayoutParams here.
        View rootView = inflater.inflate(R.layout.item_pdf_video_info, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ItemPdfVideoInfoBinding bind(@NonNull View rootView) {
        // Any non-null View is accepted, whatever its type or children; null is rejected with an
        // exception naming rootView.
        if (rootView != null) {
            return new ItemPdfVideoInfoBinding(rootView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
