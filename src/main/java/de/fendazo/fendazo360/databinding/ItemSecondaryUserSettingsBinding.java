/*
 * Wraps the item_secondary_user_settings layout root with no child fields; getRoot returns the
 * view bind received.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendazo.heartbeats.R;

public final class ItemSecondaryUserSettingsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemSecondaryUserSettingsBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ItemSecondaryUserSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the call yields the layout root for bind rather than the parent;
        // the parent still supplies LayoutParams.
        View rootView = inflater.inflate(R.layout.item_secondary_user_settings, parent, false);
        // Manual attach after inflation; a true flag with a null parent throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ItemSecondaryUserSettingsBinding bind(@NonNull View rootView) {
        // No child lookups are made, so any non-null View binds.
        if (rootView != null) {
            return new ItemSecondaryUserSettingsBinding(rootView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
