/*
 * Wraps a ConstraintLayout as a ViewBinding; the final field means getRoot always returns the
 * instance given at construction.
 */
package de.fendazo.fendazo360.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class WidgetPremiumProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private WidgetPremiumProductBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  /**
   * Returns ConstraintLayout rather than View, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
