/*
 * Holds the inflated item_primary_user_settings root and nothing else, exposing it through getRoot
 * without any child lookups.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendazo.heartbeats.R;

public final class ItemPrimaryUserSettingsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemPrimaryUserSettingsBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ItemPrimaryUserSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets attach false so it returns the layout root rather than the parent, and
        // bind wraps that root.
        View rootView = inflater.inflate(R.layout.item_primary_user_settings, parent, false);
        // Adding to the parent is done here instead; attachToParent true with a null parent throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ItemPrimaryUserSettingsBinding bind(@NonNull View rootView) {
        if (rootView != null) {
            return new ItemPrimaryUserSettingsBinding(rootView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.rootView;
    }
}
