/*
 * Wraps the item_reminder layout root without looking up children, so callers reach its views only
 * through getRoot.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendazo.heartbeats.R;

public final class ItemReminderBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemReminderBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ItemReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach false makes inflate return the layout root, which bind needs; a given parent
        // still shapes its LayoutParams.
        View rootView = inflater.inflate(R.layout.item_reminder, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ItemReminderBinding bind(@NonNull View rootView) {
        // bind performs no lookups, so it succeeds for any non-null View, and only a null root
        // throws.
        if (rootView != null) {
            return new ItemReminderBinding(rootView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
