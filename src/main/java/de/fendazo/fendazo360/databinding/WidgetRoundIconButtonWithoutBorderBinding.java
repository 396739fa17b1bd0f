/*
 * Holds a plain View as the root of a ViewBinding and returns it from getRoot. Its root type is
 * View rather than a layout, so there are no children to bind.
 */
package de.fendazo.fendazo360.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetRoundIconButtonWithoutBorderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private WidgetRoundIconButtonWithoutBorderBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
