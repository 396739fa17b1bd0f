/*
 * Holds a LinearLayout as the root of a ViewBinding and returns it from getRoot. It binds no child
 * views and keeps no other state.
 */
package de.fendazo.fendazo360.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetGenderSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private WidgetGenderSelectionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
