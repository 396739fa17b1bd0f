/*
 * Wraps the root of the item_pdf_report layout with no child references, so getRoot is all a
 * caller gets.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendazo.heartbeats.R;

public final class ItemPdfReportBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemPdfReportBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ItemPdfReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so inflate returns the layout root, not the parent, and that root is
        // what bind wraps; the parent still supplies LayoutParams, and attaching by hand below
        // needs a non-null parent when attachToParent is true.
        View rootView = inflater.inflate(R.layout.item_pdf_report, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ItemPdfReportBinding bind(@NonNull View rootView) {
        if (rootView != null) {
            return new ItemPdfReportBinding(rootView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
