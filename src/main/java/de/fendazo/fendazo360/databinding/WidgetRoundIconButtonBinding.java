/*
 * Holds a RelativeLayout as the root of a ViewBinding and returns it from getRoot. It binds no
 * child views and keeps no other state.
 */
package de.fendazo.fendazo360.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetRoundIconButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private WidgetRoundIconButtonBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
