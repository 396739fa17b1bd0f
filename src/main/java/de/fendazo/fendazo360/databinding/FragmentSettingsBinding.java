/*
 * Binds the settings layout, exposing only its root as a plain View with no child references.
 * inflate creates the tree, optionally adds it to a parent, and hands the root to bind.
 */
package de.fendazo.fendazo360.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fendazo.heartbeats.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private FragmentSettingsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so the new root is returned; addView then attaches it when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The root is kept as a plain View with no cast, so any root type is accepted; only null is
    // rejected.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentSettingsBinding(rootView);
  }
}
