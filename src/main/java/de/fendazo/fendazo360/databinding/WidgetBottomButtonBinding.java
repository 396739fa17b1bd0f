/*
 * Holds a FrameLayout as the root of a ViewBinding and returns it from getRoot. It binds no child
 * views and keeps no other state.
 */
package de.fendazo.fendazo360.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetBottomButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private WidgetBottomButtonBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
